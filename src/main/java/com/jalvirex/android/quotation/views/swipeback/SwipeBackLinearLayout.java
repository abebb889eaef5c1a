/*
 * A LinearLayout that calls OnSwipeListener.onSwip when a gesture ends mostly level and far enough
 * right of where it began, measured in raw screen coordinates. The static isSwip flag gates this
 * for every instance at once, and each new instance resets it to true.
 */
package com.jalvirex.android.quotation.views.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalvirex.aqf.utils.DisplayUtils;

/**
 * 左滑返回LinearLayout
 */
public class SwipeBackLinearLayout extends LinearLayout {
    private OnSwipeListener  mOnSwipeListener;

    public static   boolean  isSwip;
    private int downX, downY;
    private int swipeXCriticalValue, swipeYCriticalValue;

    public SwipeBackLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isSwip = true;
        swipeXCriticalValue = DisplayUtils.dip2px(context,20);
        swipeYCriticalValue = DisplayUtils.dip2px(context,40);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) ev.getRawX();
                int moveX = upX - downX;
                // If the thresholds come out as 40 and 80 px, a release 50 px right and 30 px
                // lower triggers the callback; 50 px right and 90 px lower does not.
                if (moveX > swipeXCriticalValue && Math.abs((int) ev.getRawY() - downY) < swipeYCriticalValue) {
                    if (mOnSwipeListener != null && isSwip){
                        mOnSwipeListener.onSwip();
                        // Returning here skips super, so the children never receive this
                        // ACTION_UP.
                        return true;
                    }
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // All other events go on to the children but are still reported as handled.
        return true;
    }

    public void setOnSwipeListener(OnSwipeListener swipeBackListener) {
        this.mOnSwipeListener = swipeBackListener;
    }

    public interface OnSwipeListener {
        void onSwip();
    }
}
