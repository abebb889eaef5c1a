package com.jalvirex.aqf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /** 按pattern格式化当前时间 */
    public static String getDateString(String pattern) {
        // A new formatter is made on each call, so concurrent calls share no state. Uses the
        // default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
