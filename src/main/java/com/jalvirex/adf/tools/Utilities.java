package com.jalvirex.adf.tools;

import android.content.Context;

/**
 * 通用工具
 */
public class Utilities {

	/**
	 * 按类型和名称取本应用的资源ID，找不到时为0
	 */
	public static int getResourceID(Context context, String type, String name) {
		// Searches this app's package only; returns 0 when no resource matches.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean isEmptyAsString(String str) {
		// trim() makes whitespace-only strings count as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmptyAsString(String str) {
		return !isEmptyAsString(str);
	}
}
