/*
 * Hex colour strings: one accent colour for each of the two themes, plus a red and a green.
 */
package com.jalvirex.aqf.info.constants;

/**
 * 快速资讯通用颜色常量文件
 */
public class ColorConstants {
	public static final String RED_THEME = "#d70b17";
	
	public static final String BLUE_THEME = "#009be7";
			
	public static final String RED = "#f13e00";
	
	public static final String GREEN = "#33cc00";
}
