/*
 * A ListView meant to sit inside a ScrollView. For the length of each touch gesture it asks the
 * ScrollView given through setScrollView not to intercept, so the list scrolls itself. It lifts
 * that request when the finger goes up or the gesture is cancelled.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 在ScrollView里面的可滚动的列表
 * 
 */
public class ListCanScrollInScrollView extends ListView {

	/**
	 * Must be set by setScrollView before the first touch, because onTouchEvent dereferences it on
	 * down, up and cancel.
	 */
	private ScrollView scrollView = null;

	public ListCanScrollInScrollView(Context context) {
		super(context);
	}

	public ListCanScrollInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListCanScrollInScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			/* 手指按下屏幕时，通知ScrollView不要拦截子View的touch事件 */
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			/* 手指抬起屏幕时，通知ScrollView可以拦截子View的touch事件了 */
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}
}
