package com.jalvirex.android.base.download.util;

public class StringUtil {

	/**
	 * Null counts as empty; a string of only spaces does not.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
