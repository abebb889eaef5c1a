/*
 * A LinearLayout that watches every touch sequence passing through it and reports a swipe to the
 * right as a back gesture. On release it compares the raw screen coordinates with those stored at
 * the press. A rightward move over 20dp with vertical drift under 40dp calls the listener, but
 * only when one is set and the static isSwip flag is on. That flag is shared by all instances, and
 * each constructor sets it back to true.
 */
package com.jalvirex.android.quotation.info.views.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalvirex.aqf.utils.DisplayUtils;

/**
 * 手势滑动返回
 * 
 */
public class SwipeBackLinearLayout extends LinearLayout {

    /** 横向滑动距离 */
    private int     swipeXCriticalValue;
    /** 竖向滑动距离 */
    private int     swipeYCriticalValue;
    /** 点击时的X轴位置 */
    private int     downX;
    /** 点击时的Y轴位置 */
    private int     downY;
    /** 是否响应滑动返回 */
    public static boolean isSwip;

    private OnSwipeListener mOnSwipeListener;

    public SwipeBackLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isSwip = true;
        swipeXCriticalValue = DisplayUtils.dip2px(context, 20);
        swipeYCriticalValue = DisplayUtils.dip2px(context, 40);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取开始滑动时的X轴坐标
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // 获取手指滑动结束X轴位置的坐标
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                int absMoveY = Math.abs(moveY - downY);
                // 判断手指滑动的距离、方向,如果超过临界值就进行返回

                if (moveX - downX > swipeXCriticalValue  && absMoveY < swipeYCriticalValue && null != mOnSwipeListener && isSwip) {
                    mOnSwipeListener.onSwip();
                    // Returning here keeps the UP event from reaching children, so a child pressed
                    // at the start of the gesture never gets the release.
                    return true;
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // True is returned for every event, even when no child handled it, so the parent always
        // treats the gesture as taken by this layout.
        return true;
    }

    public void setOnSwipeListener(OnSwipeListener swipeBackListener) {
        this.mOnSwipeListener = swipeBackListener;
    }

    public interface OnSwipeListener {
        void onSwip();
    }

}
