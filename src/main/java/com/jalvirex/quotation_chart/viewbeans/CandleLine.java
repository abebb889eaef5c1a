package com.jalvirex.quotation_chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * K线蜡烛图。数据部分为 {@link CandleLineBean}(一根蜡烛：开、收、高、低、成交量、序号)。
 */
public class CandleLine {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mUpColor = Color.RED;
    private int mDownColor = Color.GREEN;

    public void setColors(int upColor, int downColor) {
        mUpColor = upColor;
        mDownColor = downColor;
    }

    /**
     * Draws the candles data[from, from + count): candle i is centred on x0 + (i - from) * step,
     * its body bodyWidth wide; prices map linearly from [min, max] onto the area's bottom..top. A
     * close above the open is drawn hollow in the up colour, below it filled in the down colour, an
     * unchanged one as a line in the up colour.
     */
    public void draw(Canvas canvas, RectF area, List<CandleLineBean> data, int from, int count,
                     float x0, float step, float bodyWidth, float max, float min) {
        // A zero or negative range would divide by zero or flip the chart, so nothing is drawn.
        float range = max - min;
        if (data == null || range <= 0) {
            return;
        }
        // Clamps the window to the list (from may be negative, from + count past the end); x still
        // uses i - from, so each candle keeps its slot.
        int end = Math.min(data.size(), from + count);
        for (int i = Math.max(0, from); i < end; i++) {
            CandleLineBean bean = data.get(i);
            float x = x0 + (i - from) * step;
            // Worked: bottom 200, height 100, min 10, max 20, price 15 gives y = 200 - 0.5 * 100 =
            // 150; higher prices get smaller y.
            float high = area.bottom - (bean.getHeightPrice() - min) / range * area.height();
            float low = area.bottom - (bean.getLowPrice() - min) / range * area.height();
            float open = area.bottom - (bean.getOpenPrice() - min) / range * area.height();
            float close = area.bottom - (bean.getClosePrice() - min) / range * area.height();
            // A close equal to the open counts as up for the colour.
            boolean up = bean.getClosePrice() >= bean.getOpenPrice();
            mPaint.setColor(up ? mUpColor : mDownColor);
            mPaint.setStrokeWidth(1f);
            // Screen y grows downward, so the body's top is the smaller of the open and close y.
            float bodyTop = Math.min(open, close);
            float bodyBottom = Math.max(open, close);
            canvas.drawLine(x, high, x, bodyTop, mPaint);
            canvas.drawLine(x, bodyBottom, x, low, mPaint);
            // A body under one pixel tall is drawn as a horizontal line so it stays visible; equal
            // open and close always end up here.
            if (bodyBottom - bodyTop < 1f) {
                canvas.drawLine(x - bodyWidth / 2, bodyTop, x + bodyWidth / 2, bodyTop, mPaint);
            } else {
                // Strictly higher close draws hollow, lower draws filled.
                mPaint.setStyle(bean.getClosePrice() > bean.getOpenPrice() ? Paint.Style.STROKE : Paint.Style.FILL);
                canvas.drawRect(x - bodyWidth / 2, bodyTop, x + bodyWidth / 2, bodyBottom, mPaint);
                // Resets the shared paint so the next candle's wick lines are not drawn with the
                // stroke style.
                mPaint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /**
     * The chart view calls calacCoordinates after a zoom or drag changed the shown candles, and
     * pageLoadChart when a drag goes past the oldest candle it has.
     */
    public interface CandleZoomMoveCallBack {
        void calacCoordinates();

        void pageLoadChart();
    }

    /**
     * 一根蜡烛的数据
     */
    public static class CandleLineBean implements Parcelable {
        private int index;
        private float openPrice;
        private float closePrice;
        private float heightPrice;
        private float lowPrice;
        private float turnover;

        public CandleLineBean() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; the two have to change
         * together.
         */
        protected CandleLineBean(Parcel in) {
            index = in.readInt();
            openPrice = in.readFloat();
            closePrice = in.readFloat();
            heightPrice = in.readFloat();
            lowPrice = in.readFloat();
            turnover = in.readFloat();
        }

        /** 复制一根蜡烛 */
        public CandleLineBean copy() {
            // All fields are primitives, so the copy shares nothing with the original.
            CandleLineBean bean = new CandleLineBean();
            bean.index = index;
            bean.openPrice = openPrice;
            bean.closePrice = closePrice;
            bean.heightPrice = heightPrice;
            bean.lowPrice = lowPrice;
            bean.turnover = turnover;
            return bean;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(float openPrice) {
            this.openPrice = openPrice;
        }

        public float getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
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
            dest.writeInt(index);
            dest.writeFloat(openPrice);
            dest.writeFloat(closePrice);
            dest.writeFloat(heightPrice);
            dest.writeFloat(lowPrice);
            dest.writeFloat(turnover);
        }

        public static final Parcelable.Creator<CandleLineBean> CREATOR = new Parcelable.Creator<CandleLineBean>() {
            @Override
            public CandleLineBean createFromParcel(Parcel source) {
                return new CandleLineBean(source);
            }

            @Override
            public CandleLineBean[] newArray(int size) {
                return new CandleLineBean[size];
            }
        };
    }
}
