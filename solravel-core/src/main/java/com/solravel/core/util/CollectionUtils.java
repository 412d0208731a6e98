package com.solravel.core.util;

import java.util.List;

/**
 * 集合工具
 */
public class CollectionUtils {
	/**
	 * The list's elements as a String array.
	 */
	public static String[] listToArray(List list) {
		return (String[]) list.toArray(new String[list.size()]);
	}
}
