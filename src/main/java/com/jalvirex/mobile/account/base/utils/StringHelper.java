package com.jalvirex.mobile.account.base.utils;

/**
 * 字符串工具
 */
public class StringHelper {

    /**
     * 字符串为 null 或去掉首尾空白后为空串时返回 true
     */
    public static boolean isEmpty(String str) {
        // trim() removes only characters up to U+0020, so "\t " is empty but the full-width space
        // U+3000 is not.
        return str == null || str.trim().length() == 0;
    }
}
