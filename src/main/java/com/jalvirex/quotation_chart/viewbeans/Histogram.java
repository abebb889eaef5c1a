package com.jalvirex.quotation_chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 柱状图(成交量、MACD)。数据部分为 {@link HistogramBean}：涨跌标志值(正为涨，负为跌)和柱高。
 */
public class Histogram {

    private final Paint mPaint = new Paint();
    private int mUpColor = Color.RED;
    private int mDownColor = Color.GREEN;
    private int mFlatColor = Color.GRAY;

    public void setColors(int upColor, int downColor, int flatColor) {
        mUpColor = upColor;
        mDownColor = downColor;
        mFlatColor = flatColor;
    }

    /**
     * Draws the bars data[from, from + count) (HistogramBean items): bar i is centred on
     * x0 + (i - from) * step and barWidth wide (at least one pixel); values map linearly from
     * [min, max] onto the area's bottom..top and each bar grows from the zero line, or from the
     * bottom when min is above zero. The sign of isUp picks the up, down or flat colour.
     */
    public void draw(Canvas canvas, RectF area, List<?> data, int from, int count,
                     float x0, float step, float barWidth, float max, float min) {
        float range = max - min;
        // A zero or negative range would divide by zero, so nothing is drawn.
        if (data == null || range <= 0) {
            return;
        }
        // Bars grow from the zero line; when min is above zero that line lies below the area, so
        // the bottom is used. Example: min -50, max 150, bottom 300, height 200 puts zero at 300 -
        // 50 / 200 * 200 = 250.
        float zero = min > 0 ? area.bottom : area.bottom - (0 - min) / range * area.height();
        int end = Math.min(data.size(), from + count);
        for (int i = Math.max(0, from); i < end; i++) {
            Object item = data.get(i);
            // Items that are not HistogramBean are skipped but keep their slot in x.
            if (!(item instanceof HistogramBean)) {
                continue;
            }
            HistogramBean bean = (HistogramBean) item;
            double isUp = bean.getIsUp();
            // An isUp of exactly 0 draws in the flat colour.
            mPaint.setColor(isUp > 0 ? mUpColor : (isUp < 0 ? mDownColor : mFlatColor));
            float x = x0 + (i - from) * step;
            float y = area.bottom - (bean.getTurnover() - min) / range * area.height();
            // At least 1 px wide, so a very small barWidth still draws.
            float half = Math.max(barWidth, 1f) / 2;
            // Spans from the higher of y and zero to at least 1 px below it, so a value at zero
            // still shows a 1 px bar.
            canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(Math.max(y, zero), Math.min(y, zero) + 1), mPaint);
        }
    }

    /**
     * 一根柱的数据
     */
    public static class HistogramBean implements Parcelable {
        /** 大于等于0为涨，小于0为跌 */
        private double isUp;
        private float turnover;

        public HistogramBean() {
        }

        public HistogramBean(float isUp, float turnover) {
            this.isUp = isUp;
            this.turnover = turnover;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; the two have to change
         * together.
         */
        protected HistogramBean(Parcel in) {
            isUp = in.readDouble();
            turnover = in.readFloat();
        }

        /** 复制一根柱 */
        public HistogramBean copy() {
            HistogramBean bean = new HistogramBean();
            bean.isUp = isUp;
            bean.turnover = turnover;
            return bean;
        }

        public double getIsUp() {
            return isUp;
        }

        public void setIsUp(double isUp) {
            this.isUp = isUp;
        }

        public float getTurnover() {
            return turnover;
        }

        public void setTurnover(float turnover) {
            this.turnover = turnover;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(isUp);
            dest.writeFloat(turnover);
        }

        public static final Parcelable.Creator<HistogramBean> CREATOR = new Parcelable.Creator<HistogramBean>() {
            @Override
            public HistogramBean createFromParcel(Parcel source) {
                return new HistogramBean(source);
            }

            @Override
            public HistogramBean[] newArray(int size) {
                return new HistogramBean[size];
            }
        };
    }
}
