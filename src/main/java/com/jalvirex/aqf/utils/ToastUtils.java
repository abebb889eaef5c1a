package com.jalvirex.aqf.utils;

import android.content.Context;

/**
 * 提示工具
 */
public class ToastUtils {

    public static void Toast(Context context, String msg) {
        // Must be called on a thread with a Looper, normally the main thread.
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
