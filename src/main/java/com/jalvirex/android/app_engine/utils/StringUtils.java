package com.jalvirex.android.app_engine.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null、空串或只含空白字符
	 */
	public static boolean isBlank(String str) {
		// trim only strips characters up to U+0020, so other Unicode spaces count as content.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
