/*
 * Records where touch events land, in this layout's own coordinates, into the public touchPoint
 * field each time one reaches the intercept step. Interception itself is left to LinearLayout.
 */
package com.jalvirex.android.base.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 处理H5与输入法交互问题
 */
public class IMELinearLayoutForWeb extends LinearLayout {
    public IMELinearLayoutForWeb(Context context) {
        super(context);
    }

    public IMELinearLayoutForWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMELinearLayoutForWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One reused object is overwritten in place, so it holds only the latest point.
     */
    public PointF touchPoint = new PointF();//点击位置

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev != null) {
            touchPoint.set(ev.getX(), ev.getY());
        }
        // The superclass result is returned unchanged, so children still get their events as
        // usual.
        return super.onInterceptTouchEvent(ev);
    }
}
