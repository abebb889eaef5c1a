package com.jalvirex.android.app_engine.utils;

import android.content.Context;

/**
 * 通用工具
 */
public class CommonUtil {

	/**
	 * 去掉XML文本两端的空白，null得到空串
	 */
	public static String clearString(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * dp转为像素，四舍五入
	 */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5, which gives
		// 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
