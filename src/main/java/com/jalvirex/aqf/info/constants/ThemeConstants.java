/*
 * String identifiers for the two themes, red and blue.
 */
package com.jalvirex.aqf.info.constants;

/**
 * 快速资讯通用主题常量文件
 */
public class ThemeConstants {
	public static final String RED_THEME = "red_theme";
	
	public static final String BLUE_THEME = "blue_theme";
}
