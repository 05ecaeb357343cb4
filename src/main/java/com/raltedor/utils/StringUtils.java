/*
 * Treats null and "" as empty; a string of spaces such as " " has length 1 and is not empty.
 */
package com.raltedor.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/** null或""返回true */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
