package com.jalvirex.android.base.views.slidemenu;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 侧滑容器：一个内容视图(角色0)，左侧主菜单(角色1)与右侧次菜单(角色2)放在内容下面。
 * 打开菜单时内容视图平移，让出菜单的宽度；可用代码打开/关闭，也可横向拖动内容视图。
 * 从非拦截区域(getNonInterceptArea)开始的触摸不被侧滑拦截。
 */
public class SlideMenu extends ViewGroup {

	public static final int ROLE_CONTENT = 0;
	public static final int ROLE_PRIMARY_MENU = 1;
	public static final int ROLE_SECONDARY_MENU = 2;

	/** 关闭，显示内容视图 */
	public static final int STATE_CLOSE = 1;
	/** 左菜单打开 */
	public static final int STATE_OPEN_LEFT = 2;
	/** 右菜单打开 */
	public static final int STATE_OPEN_RIGHT = 4;
	/** 正在拖动 */
	public static final int STATE_DRAG = 8;
	/** 正在滑向目标位置 */
	public static final int STATE_SCROLL = 16;

	private static final int DURATION = 250;

	/**
	 * 侧滑状态与偏移变化的监听
	 */
	public interface OnSlideStateChangeListener {
		/**
		 * @param slideState STATE_CLOSE、STATE_OPEN_LEFT、STATE_OPEN_RIGHT、STATE_DRAG或STATE_SCROLL
		 */
		void onSlideStateChange(int slideState);

		/**
		 * @param offsetPercent 内容视图的偏移占所开菜单宽度的比例，左菜单为正，右菜单为负
		 */
		void onSlideOffsetChange(float offsetPercent);
	}

	/**
	 * 带侧滑角色的布局参数
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int role;

		public LayoutParams(int width, int height, int role) {
			super(width, height);
			this.role = role;
		}
	}

	private View mContent;
	private View mPrimaryMenu;
	private View mSecondaryMenu;
	/** 内容视图当前的横向偏移，正数为左菜单露出 */
	private int mOffset;
	private int mSlideState = STATE_CLOSE;
	private final RectF mNonInterceptArea = new RectF();
	private OnSlideStateChangeListener mListener;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private boolean mDragging;
	private boolean mIgnoreGesture;

	public SlideMenu(Context context) {
		super(context);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchSlop = config.getScaledTouchSlop();
		// A fling must reach four times the system minimum to decide by direction; slower releases
		// settle by position.
		mMinFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
		// Without this, getChildDrawingOrder is never called and the content is not drawn on top.
		setChildrenDrawingOrderEnabled(true);
	}

	public void setOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
		mListener = listener;
	}

	/**
	 * 该区域(像素)内按下的触摸不做侧滑
	 */
	public RectF getNonInterceptArea() {
		return mNonInterceptArea;
	}

	/**
	 * 打开菜单
	 * 
	 * @param isSlideLeft true 内容左移、露出右菜单；false 内容右移、露出左菜单
	 * @param animated 是否动画
	 */
	public void open(boolean isSlideLeft, boolean animated) {
		// Does nothing when the requested side has no menu.
		View menu = isSlideLeft ? mSecondaryMenu : mPrimaryMenu;
		if (menu == null) {
			return;
		}
		int target = isSlideLeft ? -menuWidth(mSecondaryMenu) : menuWidth(mPrimaryMenu);
		moveTo(target, animated);
	}

	/**
	 * 关闭已打开的菜单
	 */
	public void close(boolean animated) {
		moveTo(0, animated);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Only SlideMenu.LayoutParams carry a role; any other params make the child the content. A
		// second child of the same role replaces the reference but stays a child.
		int role = params instanceof LayoutParams ? ((LayoutParams) params).role : ROLE_CONTENT;
		if (role == ROLE_PRIMARY_MENU) {
			mPrimaryMenu = child;
		} else if (role == ROLE_SECONDARY_MENU) {
			mSecondaryMenu = child;
		} else {
			mContent = child;
		}
		super.addView(child, index, params);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, ROLE_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// The role is lost here, so converted params always mean content.
		return new LayoutParams(p.width, p.height, ROLE_CONTENT);
	}

	/**
	 * 内容视图放在最上层
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int contentIndex = mContent == null ? -1 : indexOfChild(mContent);
		if (contentIndex < 0) {
			return i;
		}
		if (i == childCount - 1) {
			return contentIndex;
		}
		// The content is drawn last and the others keep their order. With three children and the
		// content at index 0, they are drawn as 1, 2, 0.
		return i < contentIndex ? i : i + 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The spec sizes are taken as given, whatever their mode; the content fills them exactly.
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mContent != null) {
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
		measureMenu(mPrimaryMenu, width, heightSpec);
		measureMenu(mSecondaryMenu, width, heightSpec);
	}

	private void measureMenu(View menu, int width, int heightSpec) {
		if (menu == null) {
			return;
		}
		int w = menu.getLayoutParams().width;
		// A fixed width is capped at this view's width. MATCH_PARENT gets exactly that width and
		// WRAP_CONTENT at most that width.
		int widthSpec = w >= 0 ? MeasureSpec.makeMeasureSpec(Math.min(w, width), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(width, w == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		menu.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (mPrimaryMenu != null) {
			mPrimaryMenu.layout(0, 0, mPrimaryMenu.getMeasuredWidth(), height);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.layout(width - mSecondaryMenu.getMeasuredWidth(), 0, width, height);
		}
		if (mContent != null) {
			// The content is placed at the current offset, so an open menu stays open across
			// relayouts.
			mContent.layout(mOffset, 0, mOffset + width, height);
		}
		updateMenuVisibility();
	}

	private int menuWidth(View menu) {
		if (menu == null) {
			return 0;
		}
		// Before the first measure, the layout width is used. MATCH_PARENT and WRAP_CONTENT are
		// negative and give 0.
		return menu.getMeasuredWidth() > 0 ? menu.getMeasuredWidth() : Math.max(menu.getLayoutParams().width, 0);
	}

	private void updateMenuVisibility() {
		if (mPrimaryMenu != null) {
			// Only the menu on the exposed side is visible, so the other cannot show beneath the
			// content.
			mPrimaryMenu.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
		}
	}

	private int clampOffset(int offset) {
		int max = mPrimaryMenu == null ? 0 : menuWidth(mPrimaryMenu);
		int min = mSecondaryMenu == null ? 0 : -menuWidth(mSecondaryMenu);
		// Keeps the offset within [-secondary width, primary width]. With widths 200 and 150, 300
		// becomes 200 and -400 becomes -150; a missing menu allows no travel on its side.
		return Math.max(min, Math.min(max, offset));
	}

	private void setOffset(int offset) {
		offset = clampOffset(offset);
		if (offset == mOffset) {
			return;
		}
		mOffset = offset;
		if (mContent != null) {
			// Moves the content without a relayout.
			mContent.offsetLeftAndRight(mOffset - mContent.getLeft());
		}
		updateMenuVisibility();
		invalidate();
		if (mListener != null) {
			int w = mOffset > 0 ? menuWidth(mPrimaryMenu) : menuWidth(mSecondaryMenu);
			// Fraction of the exposed menu's width: 100 of 200 gives 0.5 and -75 of 150 gives
			// -0.5. A zero width gives 0.
			mListener.onSlideOffsetChange(w == 0 ? 0 : (float) mOffset / w);
		}
	}

	private void moveTo(int target, boolean animated) {
		target = clampOffset(target);
		// A running slide is stopped so the new one starts from where the content is now.
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		// Immediate moves, and moves to where the content already is, settle the state at once
		// without passing through STATE_SCROLL.
		if (!animated || target == mOffset) {
			setOffset(target);
			settleState();
			return;
		}
		setSlideState(STATE_SCROLL);
		mScroller.startScroll(mOffset, 0, target - mOffset, 0, DURATION);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (mScroller.isFinished()) {
			return;
		}
		// Runs during drawing. Each frame moves the content and asks for the next until the
		// scroller ends; then the final state is reported.
		if (mScroller.computeScrollOffset()) {
			setOffset(mScroller.getCurrX());
			if (mScroller.isFinished()) {
				settleState();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	private void settleState() {
		// The state follows from the sign of the offset alone.
		setSlideState(mOffset > 0 ? STATE_OPEN_LEFT : mOffset < 0 ? STATE_OPEN_RIGHT : STATE_CLOSE);
	}

	private void setSlideState(int state) {
		// Listeners hear only real changes.
		if (state == mSlideState) {
			return;
		}
		mSlideState = state;
		if (mListener != null) {
			mListener.onSlideStateChange(state);
		}
	}

	private boolean hasMenu() {
		return mPrimaryMenu != null || mSecondaryMenu != null;
	}

	private boolean isOnContent(float x) {
		return mContent != null && x >= mContent.getLeft() && x < mContent.getRight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!hasMenu()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// Only a touch down while closed, inside the non-intercept area, is left alone for the
			// whole gesture.
			mIgnoreGesture = mOffset == 0 && mNonInterceptArea.contains(ev.getX(), ev.getY());
			// Touching during a slide stops it and treats the gesture as a drag from the current
			// spot.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				mDragging = true;
			}
			// 菜单打开时，点在内容视图上的手势由侧滑处理(关闭菜单)
			return mDragging || (mOffset != 0 && isOnContent(ev.getX()));
		case MotionEvent.ACTION_MOVE:
			if (mIgnoreGesture) {
				return false;
			}
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// The gesture is taken only if it is mainly horizontal, past the slop, and the offset
			// can move that way. So children can still scroll when the menu is at its limit or
			// missing.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
					&& clampOffset(mOffset + (int) dx) != mOffset) {
				mDragging = true;
				// The drag continues from here, so the slop distance is not applied as a jump.
				mLastX = ev.getX();
				setSlideState(STATE_DRAG);
				return true;
			}
			return false;
		default:
			return mDragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!hasMenu() || mIgnoreGesture) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			// Claims the gesture so the later events arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				setSlideState(STATE_DRAG);
			}
			if (mDragging) {
				// Moves by the change since the last event, not since touch down.
				setOffset(mOffset + (int) (ev.getX() - mLastX));
			}
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getXVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			if (!mDragging) {
				// 菜单打开时点击内容视图：关闭菜单
				close(true);
			} else {
				settleAfterDrag(velocity);
			}
			mDragging = false;
			return true;
		default:
			return true;
		}
	}

	private void settleAfterDrag(float velocity) {
		if (mOffset > 0) {
			int w = menuWidth(mPrimaryMenu);
			// Opens on a fast rightward fling, or on a release without a fast leftward fling once
			// more than half is shown. With width 200 and offset 120, a slow release opens.
			boolean open = velocity > mMinFlingVelocity || (velocity > -mMinFlingVelocity && mOffset > w / 2);
			moveTo(open ? w : 0, true);
		} else if (mOffset < 0) {
			int w = menuWidth(mSecondaryMenu);
			// Mirror of the left case for the right menu, with directions reversed.
			boolean open = velocity < -mMinFlingVelocity || (velocity < mMinFlingVelocity && -mOffset > w / 2);
			moveTo(open ? -w : 0, true);
		} else {
			settleState();
		}
	}
}
