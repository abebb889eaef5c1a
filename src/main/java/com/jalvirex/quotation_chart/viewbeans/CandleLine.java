package com.jalvirex.quotation_chart.viewbeans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * K线蜡烛图。数据部分为 {@link CandleLineBean}(一根蜡烛：开、收、高、低、成交量、序号)。
 */
public class CandleLine {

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
            CandleLineBean bean = new CandleLineBean();
            bean.index = index;
            bean.openPrice = openPrice;
            bean.closePrice = closePrice;
            bean.heightPrice = heightPrice;
            bean.lowPrice = lowPrice;
            bean.turnover = turnover;
            return bean;
        }

        public int getIndex() {
            return index;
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
