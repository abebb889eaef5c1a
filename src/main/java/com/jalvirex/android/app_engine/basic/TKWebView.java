/*
 * A WebView that reports its first completed measure pass to a listener. The flag guarantees that
 * onFinish is called at most once per view.
 */
package com.jalvirex.android.app_engine.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView的扩展类
 */
public class TKWebView extends WebView {
    /**
     * Never reset once set, so a listener set after the first notification is not called.
     */
    private boolean mIsMeasureFinishListenerCalled = false;
    /**
     * Set only through setOnMeasureFinishListener, which can run only after construction.
     */
    private OnMeasureFinishListener mFinishListener = null;

    public TKWebView(Context context) {
        super(context);
        measure(Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (mIsMeasureFinishListenerCalled == false && mFinishListener != null) {
            mFinishListener.onFinish();
            mIsMeasureFinishListenerCalled = true;
        }
    }

    public TKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measure(Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (mIsMeasureFinishListenerCalled == false && mFinishListener != null) {
            mFinishListener.onFinish();
            mIsMeasureFinishListenerCalled = true;
        }
    }

    public TKWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        measure(Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (mIsMeasureFinishListenerCalled == false && mFinishListener != null) {
            mFinishListener.onFinish();
            mIsMeasureFinishListenerCalled = true;
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fires on the first measure pass that happens after a listener has been set.
        if (mIsMeasureFinishListenerCalled == false && mFinishListener != null) {
            mFinishListener.onFinish();
            mIsMeasureFinishListenerCalled = true;
        }
    }

    public void setOnMeasureFinishListener(OnMeasureFinishListener onMeasureFinishListener) {
        mFinishListener = onMeasureFinishListener;
    }

    /**
     * 测量完成后的回调
      */
    public interface OnMeasureFinishListener{
        void onFinish();
    }
}
