package com.jalvirex.android.app_engine.utils;

/**
 * 对象工具
 */
public class ObjectUtils {

	/**
	 * 两者都为null或equals为真
	 */
	public static boolean isEquals(Object actual, Object expected) {
		// The identity check covers both values being null as well as the same instance.
		return actual == expected || (actual != null && actual.equals(expected));
	}
}
