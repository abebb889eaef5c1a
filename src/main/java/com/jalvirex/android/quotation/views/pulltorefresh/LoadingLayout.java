package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

/**
 * The header (pull_to_refresh_header) or footer (pull_to_load_footer) of a PullToRefreshBase: it
 * shows the hint of the current state, an arrow while pulling and a spinner while loading.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final boolean mIsHeader;
    private final View mContent;
    private final TextView mHintView;
    private final ProgressBar mProgressBar;
    /**
     * Only the header has an arrow and a time label; both stay null in the footer.
     */
    private ImageView mArrowView;
    private TextView mTimeView;
    private State mState = State.NONE;

    public LoadingLayout(Context context, boolean isHeader) {
        super(context);
        mIsHeader = isHeader;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isHeader) {
            inflater.inflate(R.layout.pull_to_refresh_header, this, true);
            mContent = findViewById(R.id.pull_to_refresh_header_content);
            mHintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
            mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
            mArrowView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
            mTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        } else {
            inflater.inflate(R.layout.pull_to_load_footer, this, true);
            mContent = findViewById(R.id.pull_to_load_footer_content);
            mHintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
            mProgressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        }
        // mState starts as NONE, so this first RESET passes the equality check and sets up every
        // view.
        setState(State.RESET);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (mTimeView != null) {
            mTimeView.setText(label);
        }
    }

    @Override
    public void setState(State state) {
        // Same state again is ignored, so pulling, which sets the state on every move, does not
        // restart the spinner or reset the arrow.
        if (mState == state) {
            return;
        }
        mState = state;
        boolean loading = state == State.REFRESHING;
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (mArrowView != null) {
            mArrowView.clearAnimation();
            mArrowView.setVisibility(loading ? View.GONE : View.VISIBLE);
            // Turned 180 degrees for RELEASE_TO_REFRESH, back to 0 otherwise; onPull turns it
            // while in PULL_TO_REFRESH.
            mArrowView.setRotation(state == State.RELEASE_TO_REFRESH ? 180 : 0);
        }
        if (loading) {
            Animation spin = AnimationUtils.loadAnimation(getContext(),
                    R.anim.pull_to_refresh_update_loading_progressbar_anim);
            mProgressBar.startAnimation(spin);
        } else {
            mProgressBar.clearAnimation();
        }
        switch (state) {
            case RELEASE_TO_REFRESH:
                mHintView.setText(mIsHeader ? "松开后刷新" : "松开后加载");
                break;
            case REFRESHING:
                mHintView.setText("正在加载...");
                break;
            case NO_MORE_DATA:
                mHintView.setText("没有更多数据了");
                break;
            // Every other state shows the pull hint.
            default:
                mHintView.setText(mIsHeader ? "下拉可以刷新" : "上拉加载更多");
                break;
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void onPull(float scale) {
        if (mArrowView != null && mState == State.PULL_TO_REFRESH) {
            // Rotation follows the pull: scale 0.5 gives 90 degrees, 1 and above 180.
            mArrowView.setRotation(Math.min(1f, scale) * 180);
        }
    }

    @Override
    public int getContentSize() {
        // The content's layout height, used by the base as this layout's height and offset; a
        // match_parent or wrap_content height would come back negative here.
        return mContent.getLayoutParams().height;
    }
}
