package com.jalvirex.android.base.theme;

import android.content.Context;

import com.jalvirex.android.app_engine.utils.PreferencesUtils;

/**
 * 主题管理："0" 蓝色主题(默认)，"1" 红色主题；当前主题保存在偏好中，切换后通知监听者
 */
public class ThemeManager {

	private static final String THEME_BLUE = "0";
	private static final String THEME_RED = "1";
	private static final String KEY_THEME = "current_theme";

	/**
	 * 主题切换监听
	 */
	public interface changeThereLister {
		void onChange();
	}

	private static ThemeManager sInstance;
	private Context mContext;
	private changeThereLister mLister;

	public static synchronized ThemeManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ThemeManager();
		}
		// Always keeps the application context, so an Activity passed in is not held.
		sInstance.mContext = context.getApplicationContext();
		return sInstance;
	}

	public String getCurrentTheme() {
		return PreferencesUtils.getString(mContext, KEY_THEME, THEME_BLUE);
	}

	/**
	 * Only one listener is kept; setting one replaces the last.
	 */
	public void SetOnChangeThereLister(changeThereLister lister) {
		mLister = lister;
	}

	/**
	 * 在两个主题之间切换并通知监听者
	 */
	public void switchThere() {
		// Any stored value other than "0" switches to blue.
		String next = THEME_BLUE.equals(getCurrentTheme()) ? THEME_RED : THEME_BLUE;
		// Saved before notifying, so the listener reads the new theme.
		PreferencesUtils.putString(mContext, KEY_THEME, next);
		if (mLister != null) {
			mLister.onChange();
		}
	}
}
