package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.jalvirex.android.quotation.views.pulltorefresh.ILoadingLayout.State;

/**
 * A pull-to-refresh and pull-up-to-load container: the refreshable view (a ListView or ScrollView) between a header
 * and a footer that sit outside the visible area (negative top and bottom padding). Pulling the
 * refreshable view down at its top, or up at its end, scrolls this layout to show the header or
 * footer; released past the header's (footer's) height it calls the OnRefreshListener and stays
 * open until onPullDownRefreshComplete (onPullUpRefreshComplete).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull's damping: the layout moves by the finger's move divided by this. */
    private static final float OFFSET_RADIO = 2.5f;

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private OnRefreshListener mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mIsHandledTouchEvent = false;
    private float mLastMotionY = -1;
    private int mTouchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Moves shorter than this, before anything is scrolled, are not taken as a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        // Header and footer get their content's fixed height; the refreshable view gets height 0
        // and weight 1 to fill the rest.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderLayout.getContentSize()));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterLayout.getContentSize()));
        // Negative top and bottom padding keeps header and footer outside the visible area; a
        // scrollY of -headerHeight shows the whole header.
        setPadding(getPaddingLeft(), -mHeaderLayout.getContentSize(), getPaddingRight(),
                -mFooterLayout.getContentSize());
    }

    /** 创建可以刷新的view */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容在顶部, 可以下拉 */
    protected abstract boolean isReadyForPullDown();

    /** 内容在底部, 可以上拉 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /** Pull-down refresh done: closes the header. */
    public void onPullDownRefreshComplete() {
        mHeaderLayout.setState(State.RESET);
        // Scrolls back only when the header side is open, so an open footer stays in place.
        if (getScrollY() < 0) {
            scrollTo(0, 0);
        }
    }

    /** Pull-up load done: closes the footer. */
    public void onPullUpRefreshComplete() {
        mFooterLayout.setState(State.RESET);
        // Scrolls back only when the footer side is open, so an open header stays in place.
        if (getScrollY() > 0) {
            scrollTo(0, 0);
        }
    }

    private boolean isRefreshing() {
        return mHeaderLayout.getState() == State.REFRESHING || mFooterLayout.getState() == State.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While either side is refreshing nothing can be pulled; touches go to the refreshable
        // view.
        if ((!mPullRefreshEnabled && !mPullLoadEnabled) || isRefreshing()) {
            return false;
        }
        int action = event.getAction();
        // The end of a gesture drops the claim so the next one starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once claimed, the rest of the gesture is taken without checking again.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // A move within the touch slop is ignored, unless the layout is already scrolled
                // open; then any move counts.
                if (Math.abs(deltaY) > mTouchSlop || getScrollY() != 0) {
                    mLastMotionY = event.getY();
                    // deltaY > 0 is a downward pull; getScrollY() < 0 means the header is already
                    // partly out, so an upward move there is still this layout's.
                    if (mPullRefreshEnabled && isReadyForPullDown() && (deltaY > 0 || getScrollY() < 0)) {
                        mIsHandledTouchEvent = true;
                    } else if (mPullLoadEnabled && isReadyForPullUp() && (deltaY < 0 || getScrollY() > 0)) {
                        mIsHandledTouchEvent = true;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                // Takes the gesture when no child did, so its later moves arrive here.
                return mPullRefreshEnabled || mPullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                // The header side only while scrollY <= 0, so a gesture that opened the footer
                // never jumps over to the header.
                if (mPullRefreshEnabled && isReadyForPullDown() && getScrollY() <= 0 && (deltaY > 0 || getScrollY() < 0)) {
                    pull(deltaY / OFFSET_RADIO, mHeaderLayout);
                    mIsHandledTouchEvent = true;
                    return true;
                } else if (mPullLoadEnabled && isReadyForPullUp() && getScrollY() >= 0 && (deltaY < 0 || getScrollY() > 0)) {
                    pull(deltaY / OFFSET_RADIO, mFooterLayout);
                    mIsHandledTouchEvent = true;
                    return true;
                }
                mIsHandledTouchEvent = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a gesture this layout moved is released; a plain tap leaves the states
                // alone.
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    release();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Moves the layout by delta (down is positive) and sets the pulled layout's state. */
    private void pull(float delta, LoadingLayout layout) {
        // Negative scrollY shows the header: a 25 px downward finger move, 10 after damping, from
        // 0 gives -10.
        int scrollY = (int) (getScrollY() - delta);
        boolean header = layout == mHeaderLayout;
        // Never past the start on the other side.
        scrollY = header ? Math.min(0, scrollY) : Math.max(0, scrollY);
        scrollTo(0, scrollY);
        // The shown fraction of the layout: with a 60 px header, -30 gives 0.5, and -60 or beyond
        // gives RELEASE_TO_REFRESH.
        float scale = Math.abs(scrollY) / (float) layout.getContentSize();
        layout.onPull(scale);
        // At scrollY 0 the state is left as it was.
        if (scrollY != 0) {
            layout.setState(scale >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    /** On release: refresh (load) when pulled far enough, else spring back. */
    private void release() {
        if (mHeaderLayout.getState() == State.RELEASE_TO_REFRESH && getScrollY() < 0) {
            mHeaderLayout.setState(State.REFRESHING);
            // Stays open by exactly the header's height while refreshing.
            scrollTo(0, -mHeaderLayout.getContentSize());
            if (mRefreshListener != null) {
                mRefreshListener.onPullDownToRefresh(this);
            }
        } else if (mFooterLayout.getState() == State.RELEASE_TO_REFRESH && getScrollY() > 0) {
            mFooterLayout.setState(State.REFRESHING);
            scrollTo(0, mFooterLayout.getContentSize());
            if (mRefreshListener != null) {
                mRefreshListener.onPullUpToRefresh(this);
            }
        } else {
            // Not pulled far enough: both sides reset and the layout springs back.
            mHeaderLayout.setState(State.RESET);
            mFooterLayout.setState(State.RESET);
            scrollTo(0, 0);
        }
    }
}
