package com.jalvirex.android.base.theme;

/**
 * 可切换主题的界面：主题切换时由CoreApplication.switchTheme()调用
 */
public interface ITheme {

	/**
	 * Implementations apply the current theme to their own views.
	 */
	void setTheme();
}
