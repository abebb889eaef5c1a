package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.jalvirex.android.quotation.R;

/**
 * A switch control: a CompoundButton drawn as a switch. The track is green when on and white when off, the
 * thumb sits at the right when on and at the left when off; a tap toggles it and fires the
 * OnCheckedChangeListener.
 */
public class ToggleView extends CompoundButton {

    private Drawable mBgOn;
    private Drawable mBgOff;
    private Drawable mThumbNormal;
    private Drawable mThumbPressed;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgOn = context.getResources().getDrawable(R.drawable.theme_blue_switch_btn_bg_green);
        mBgOff = context.getResources().getDrawable(R.drawable.theme_blue_switch_btn_bg_white);
        mThumbNormal = context.getResources().getDrawable(R.drawable.theme_blue_switch_btn_normal);
        mThumbPressed = context.getResources().getDrawable(R.drawable.theme_blue_switch_btn_pressed);
        // No background; onDraw paints the whole track itself.
        setBackgroundDrawable(null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 x 30 dp unless the parent's spec fixes or limits it; at density 2 that is
        // 104 x 60 px.
        int width = resolveSize((int)(52 * density), widthMeasureSpec);
        int height = resolveSize((int)(30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The track and the thumb's side depend on isChecked, so every change needs a redraw.
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The pressed state picks the thumb drawable, so a press or release redraws.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Drawable track = isChecked() ? mBgOn : mBgOff;
        track.setBounds(0, 0, width, height);
        track.draw(canvas);
        Drawable thumb = isPressed() ? mThumbPressed : mThumbNormal;
        // The thumb is a height x height square: on a 104 x 60 view it spans 44..104 when checked
        // and 0..60 when not.
        int left = isChecked() ? width - height : 0;
        thumb.setBounds(left, 0, left + height, height);
        thumb.draw(canvas);
    }
}
