package com.jalvirex.base.util;

/**
 * 转换帮助
 */
public class ConvertHelper {

	/**
	 * 把 str 重复 count 次, 以逗号分隔, 如 createStr("?", 3) 得 "?,?,?"
	 */
	public static String createStr(String str, int count) {
		StringBuffer buf = new StringBuffer();
		// A count of 0 or less gives "".
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				buf.append(",");
			}
			buf.append(str);
		}
		return buf.toString();
	}
}
