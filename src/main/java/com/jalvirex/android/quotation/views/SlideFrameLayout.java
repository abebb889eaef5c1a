/*
 * A FrameLayout that reports a drag down and to the right. Once a finger has moved, the rest of
 * that gesture is intercepted from the children. On release, the SlideListener is called if the
 * finger ended far enough right of and below where it went down.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jalvirex.aqf.utils.DisplayUtils;

/**
 * 滑动监听
 */
public class SlideFrameLayout extends FrameLayout {
	
	Context mContext;
	public SlideFrameLayout(Context context) {
		super(context);
		mContext = context;
	}

	public SlideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SlideFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	private boolean ifSlideIng = false;
	private float startX;
	private float startY;
	/**
	 * Once any move has been seen, the rest of that gesture is intercepted, so children stop getting
	 * its touches. ifSlideIng is reset on each ACTION_DOWN.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return ifSlideIng;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This switch runs before super.dispatchTouchEvent, so the interception check inside super
		// already sees the flag set by ACTION_MOVE.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ifSlideIng = false;
			startX = ev.getX();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			ifSlideIng = true;
			break;
		case MotionEvent.ACTION_UP:
			// Both gaps are signed. With thresholds of 60 and 200 px, a drag from (10,10) to
			// (100,300) qualifies, since 90 > 60 and 290 > 200. The listener must be set by then.
			if (ev.getX() - startX > DisplayUtils.dip2px(mContext, 30) && ev.getY() - startY > DisplayUtils.dip2px(mContext, 100)) {
				mSlideListener.onSlideFinish();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private SlideListener mSlideListener;
	public void setSlideListener(SlideListener slideListener) {
		mSlideListener = slideListener;
	}
	public interface SlideListener {
		public void onSlideFinish();
	}
}
