/*
 * Stores the view-relative position of touch events that reach the intercept step in the public
 * touchPoint field, for other code to read. Scrolling and interception stay as ScrollView defines
 * them.
 */
package com.jalvirex.android.base.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 处理H5与输入法交互问题
 */
public class IMEScrollViewForWeb extends ScrollView {
    public IMEScrollViewForWeb(Context context) {
        super(context);
    }

    public IMEScrollViewForWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMEScrollViewForWeb(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Overwritten in place with the latest point. After ScrollView starts intercepting a drag,
     * later events skip this method, so the last value stays.
     */
    public PointF touchPoint = new PointF();//点击位置

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev != null) {
            touchPoint.set(ev.getX(), ev.getY());
        }

        return super.onInterceptTouchEvent(ev);
    }
}
