package com.jalvirex.android.app_engine.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

	/**
	 * 按给定格式取当前时间
	 */
	public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
		// SimpleDateFormat is not thread-safe; do not share one instance between threads.
		return dateFormat.format(new Date());
	}
}
