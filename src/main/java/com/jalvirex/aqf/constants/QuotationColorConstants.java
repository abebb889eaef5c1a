/*
 * Hex color strings for quotes: red and green values plus blue and red themes.
 */
package com.jalvirex.aqf.constants;

public class QuotationColorConstants {

	// 行情红色
	public static final String RED = "#f13e00";
	// 行情绿色
	public static final String GREEN = "#33cc00";
	// 行情蓝色主题
	public static final String BLUE_THEME = "#009be7";
	// 行情红色主题
	public static final String RED_THEME = "#d70b17";
}
