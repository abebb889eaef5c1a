package com.jalvirex.aqf.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtils {

    /** dip转像素 */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest. At density 1.5, 3dp is 4.5 + 0.5, giving 5px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
