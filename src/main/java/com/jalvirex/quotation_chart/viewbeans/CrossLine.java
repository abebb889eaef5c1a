package com.jalvirex.quotation_chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The crosshair of the chart view. It draws a vertical line through the selected point over
 * the whole chart, a horizontal line at the point's price and the price in a box at the left edge;
 * the chart view tells its CrossLineCallBack when the crosshair shows (with the data index under it)
 * and when it goes away.
 */
public class CrossLine {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBoxPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrossLine(int lineColor, int textColor, float textSize) {
        mLinePaint.setColor(lineColor);
        mLinePaint.setStrokeWidth(1f);
        mBoxPaint.setColor(lineColor);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
    }

    /**
     * @param bounds the vertical line runs from bounds.top to bounds.bottom, the horizontal one
     *               from bounds.left to bounds.right
     * @param label  drawn in a box at the left end of the horizontal line; null draws none
     */
    public void draw(Canvas canvas, RectF bounds, float x, float y, String label) {
        canvas.drawLine(x, bounds.top, x, bounds.bottom, mLinePaint);
        canvas.drawLine(bounds.left, y, bounds.right, y, mLinePaint);
        if (label != null) {
            float textHeight = mTextPaint.getTextSize();
            // Box is 4 px wider than the text on each side and the text starts 4 px in.
            float width = mTextPaint.measureText(label) + 8;
            // Centres the box on y with 3 px above and below the text, but never above bounds.top:
            // text 20, y 5, top 0 gives a box from 0 to 26 instead of from -8.
            float top = Math.max(bounds.top, y - textHeight / 2 - 3);
            canvas.drawRect(bounds.left, top, bounds.left + width, top + textHeight + 6, mBoxPaint);
            // The baseline sits at top + textHeight + 1, 5 px above the box's bottom, since text
            // draws upward from its baseline.
            canvas.drawText(label, bounds.left + 4, top + textHeight + 1, mTextPaint);
        }
    }

    public interface CrossLineCallBack {
        /**
         * @param tag index, in the chart's data lists, of the point under the crosshair
         */
        void crossLineShowCallBack(int tag);

        void crossLineHideCallBack();
    }
}
