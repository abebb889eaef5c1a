package com.jalvirex.quotation_chart.viewbeans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 柱状图(成交量、MACD)。数据部分为 {@link HistogramBean}：涨跌标志值(正为涨，负为跌)和柱高。
 */
public class Histogram {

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
