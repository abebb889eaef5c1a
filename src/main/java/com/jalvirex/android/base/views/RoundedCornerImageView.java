/*
 * Paints a GradientDrawable behind the image, so the setters give it a rounded background. Each
 * draw first grows the padding to at least the radius, keeping the image inside the shape.
 */
package com.jalvirex.android.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvirex.android.app_engine.utils.ScreenUtils;

public class RoundedCornerImageView extends ImageView {

    private GradientDrawable mRoundedCornerBG = new GradientDrawable();
    private int mCornerRadius = 0;

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getPaddingBottom();
        int right = getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Each side is raised to at least the radius. With a radius of 12 px,
        // left/top/right/bottom padding of 4/20/4/20 becomes 12/20/12/20.
        bottom = (bottom < mCornerRadius) ? mCornerRadius : bottom;
        left = (left < mCornerRadius) ? mCornerRadius : left;
        right = (right < mCornerRadius) ? mCornerRadius : right;
        top = (top < mCornerRadius) ? mCornerRadius : top;
        setPadding(left, top, right, bottom);

        // The view's own background is cleared so only the rounded shape shows at the corners.
        if (mCornerRadius > 0) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        // Bounds are reset on every draw so the shape follows size changes. It is drawn before
        // super.onDraw so the image sits on top.
        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerBG.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * 设置圆角的半径, 这里单位为dp
     */
    public void setCornerRadius(int cornerRadius) {
        // Stored in pixels, the unit onDraw compares with padding.
        this.mCornerRadius = (int) ScreenUtils.dpToPx(getContext(), cornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
    }

    /**
     * 设置圆角的背景色
     */
    public void setRoundedCornerBgColor(int color) {
        mRoundedCornerBG.setColor(color);
    }

    /**
     * 设置背景的不透明度
     */
    public void setRoundedCornerBgAlpha(int alpha) {
        mRoundedCornerBG.setAlpha(alpha);
    }
}
