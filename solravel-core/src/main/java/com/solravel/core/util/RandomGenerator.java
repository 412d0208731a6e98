/*
 * Builds random strings from 62 letters and digits, using one shared Random for every call.
 */
package com.solravel.core.util;

import java.util.Random;

/**
 * 随机字符串生成器
 */
public class RandomGenerator {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new Random();

	/**
	 * A random alphanumeric string of the given length.
	 */
	public static String randomString(int length) {
		StringBuffer sb = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from CHARS; a length of 0 gives "".
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
