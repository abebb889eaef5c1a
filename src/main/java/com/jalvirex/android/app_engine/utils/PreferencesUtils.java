package com.jalvirex.android.app_engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，所有键存在同一个文件中
 */
public class PreferencesUtils {

	/**
	 * All keys share one file; renaming it loses every saved value.
	 */
	private static final String PREFERENCE_NAME = "jalvirex_preferences";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		// commit writes before it returns, so the result tells whether the write succeeded.
		return getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 不存在时为null
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		// Reading a key that was stored as another type throws ClassCastException.
		return getPreferences(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * 不存在时为-1
	 */
	public static int getInt(Context context, String key) {
		// A missing key and a stored -1 look the same; use the three-argument form when -1 is a
		// real value.
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 不存在时为false
	 */
	public static boolean getBoolean(Context context, String key) {
		// A missing key and a stored false look the same.
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}
}
