package com.jalvirex.aqf.utils;

/**
 * 校验工具
 */
public class VerifyUtils {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /** null或空串 */
    public static boolean isEmptyStr(String str) {
        // Whitespace counts as content: " " is not empty here, unlike StringHelper.isEmpty.
        return str == null || str.length() == 0;
    }
}
