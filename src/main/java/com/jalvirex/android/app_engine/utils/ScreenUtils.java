package com.jalvirex.android.app_engine.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

	public static float dpToPx(Context context, float dp) {
		// Not rounded, unlike CommonUtil.dip2px: 3 dp at density 1.5 stays 4.5.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float spToPx(Context context, float sp) {
		// scaledDensity follows the user's font size, so sp sizes grow with it.
		return sp * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
