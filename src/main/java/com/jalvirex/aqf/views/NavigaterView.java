package com.jalvirex.aqf.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab navigation bar: a row of text tabs (scrolling sideways when they do not fit) with one lit tab,
 * drawn in the light text colour over an underline in the light background colour. A tap reports
 * OnTabClickListener; setCurrentIndex lights a tab and reports OnTabLightChangeListener. No tab
 * is lit (getCurrentIndex is -1) until the bar is first laid out: then the first tab is lit, once
 * the pages laid out in the same pass have their views.
 */
public class NavigaterView extends HorizontalScrollView {

    private LinearLayout mTabsLayout;
    private List<String> mTitles = new ArrayList<String>();
    private int mCurrentIndex = -1;
    private int mTabNormalTextColor = 0xFF999999;
    private int mTabLightTextColor = 0xFF000000;
    private int mTabLightBackGroundColor = 0xFF000000;
    private boolean mAutoFixSpace = false;
    private Paint mLinePaint = new Paint();
    private OnTabLightChangeListener mOnTabLightChangeListener;
    private OnTabClickListener mOnTabClickListener;

    public NavigaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsLayout = new LinearLayout(context);
        mTabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Without this, the scroll view skips onDraw and the underline is never painted.
        setWillNotDraw(false);
    }

    public void addTab(String title) {
        // The index is taken before the append and captured by the click listener. mTitles and the
        // child views are only ever appended together, so they stay aligned.
        final int index = mTitles.size();
        mTitles.add(title);
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = dip(12);
        tab.setPadding(pad, 0, pad, 0);
        tab.setTextColor(mTabNormalTextColor);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(index, mTitles.get(index));
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A weight only stretches tabs while fill-viewport is on; see setAutoFixSpace.
        if (mAutoFixSpace) {
            lp.weight = 1;
        }
        mTabsLayout.addView(tab, lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCurrentIndex < 0 && !mTitles.isEmpty()) {
            // Posted so that tab 0 is lit after this layout pass, once the pages laid out in the
            // same pass have their views.
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because several layouts may post this before it runs, or
                    // setCurrentIndex may have run meanwhile. Only a still-unlit bar lights tab 0.
                    if (mCurrentIndex < 0) {
                        setCurrentIndex(0);
                    }
                }
            });
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int index) {
        // An out-of-range index, or the already lit one, is ignored and the listener is not
        // called.
        if (index < 0 || index >= mTitles.size() || index == mCurrentIndex) {
            return;
        }
        mCurrentIndex = index;
        refreshTabs();
        final View tab = mTabsLayout.getChildAt(index);
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab after layout. With the tab's left at 300, its width at 100 and
                // the view at 400 wide, the bar scrolls to 300 - 150 = 150. Negative values are
                // clamped to 0 here; the scroll view clamps the far end.
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
        // Reported after the colours are refreshed, so the listener sees the new tab already lit.
        if (mOnTabLightChangeListener != null) {
            mOnTabLightChangeListener.onTabLightChange(index, mTitles.get(index));
        }
    }

    public void setTabNormalTextColor(int color) {
        mTabNormalTextColor = color;
        refreshTabs();
    }

    public void setTabLightTextColor(int color) {
        mTabLightTextColor = color;
        refreshTabs();
    }

    public void setTabLightBackGroundColor(int color) {
        mTabLightBackGroundColor = color;
        // Only the underline uses this colour, so a redraw is enough.
        invalidate();
    }

    /** Tabs share out the width when they fit in it (otherwise the row scrolls). */
    public void setAutoFixSpace(boolean autoFixSpace) {
        mAutoFixSpace = autoFixSpace;
        // Fill-viewport stretches the tab row to the bar's width so the weights can share it out.
        // Existing tabs are updated below.
        setFillViewport(autoFixSpace);
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) mTabsLayout.getChildAt(i).getLayoutParams()).weight = autoFixSpace ? 1 : 0;
        }
        mTabsLayout.requestLayout();
    }

    /** The bar's background: a left-to-right gradient from start to end colour. */
    public void setBackgroundColor(int start, int end) {
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end}));
    }

    public void setOnTabLightChangeListener(OnTabLightChangeListener listener) {
        mOnTabLightChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    private void refreshTabs() {
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            ((TextView) mTabsLayout.getChildAt(i)).setTextColor(i == mCurrentIndex ? mTabLightTextColor : mTabNormalTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against a lit index with no view.
        if (mCurrentIndex >= 0 && mCurrentIndex < mTabsLayout.getChildCount()) {
            View tab = mTabsLayout.getChildAt(mCurrentIndex);
            mLinePaint.setColor(mTabLightBackGroundColor);
            int bottom = getHeight();
            // A 2dp line at the bottom, inset 8dp on each side. tab.getLeft() is in scrolled
            // content coordinates, so the line moves with the tabs.
            canvas.drawRect(tab.getLeft() + dip(8), bottom - dip(2), tab.getRight() - dip(8), bottom, mLinePaint);
        }
    }

    private int dip(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTabLightChangeListener {
        void onTabLightChange(int index, String title);
    }

    public interface OnTabClickListener {
        void onTabClick(int index, String title);
    }
}
