package com.solravel.core.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密解密; the cipher text is given as hexadecimal text.
 */
public class CryptUtil {
	private static final String ALGORITHM = "DES";

	/**
	 * Encrypts data with the 8-byte key and returns the hexadecimal text's bytes.
	 */
	public static byte[] encode(byte[] data, byte[] key) throws Exception {
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < encrypted.length; i++) {
			String b = Integer.toHexString(encrypted[i] & 0xff);
			hex.append(b.length() == 1 ? "0" + b : b);
		}
		return hex.toString().toUpperCase().getBytes();
	}

	/**
	 * Decrypts the hexadecimal text made by encode with the same key.
	 */
	public static byte[] decode(byte[] data, byte[] key) throws Exception {
		String hex = new String(data);
		byte[] encrypted = new byte[hex.length() / 2];
		for (int i = 0; i < encrypted.length; i++) {
			encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return cipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted);
	}

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESKeySpec(key)));
		return cipher;
	}
}
