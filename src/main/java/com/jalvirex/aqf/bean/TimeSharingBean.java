/*
 * Holds intraday time-sharing chart data for a stock: the per-point dates, prices and average
 * prices declared here, plus the price, volume, scale and turnover fields inherited from
 * StockDetailChartBean, and flattens all of it into an Android Parcel. The Parcel layout is four
 * base fields, nine chart strings, then seven lists, and the constructor must read them in that
 * exact order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TimeSharingBean extends StockDetailChartBean {
    /**
     * The three point lists start out empty from their initializers, so the Parcel constructor can
     * fill them in place, and the getters return null only if a setter was given null.
     */
    protected List<String> dates = new ArrayList<String>();
    protected List<String> prices = new ArrayList<String>();
    protected List<String> averages = new ArrayList<String>();

    public TimeSharingBean() {
    }

    public TimeSharingBean(Parcel parcel){
        this.name = parcel.readString();
        this.code = parcel.readString();
        this.market = parcel.readString();
        this.type = parcel.readInt();

        this.nowPrice = parcel.readString();
        this.averagePrice= parcel.readString();
        this.date = parcel.readString();
        this.volume = parcel.readString();
        this.yesterday= parcel.readString();
        this.YMaxPrice= parcel.readString();
        this.YMinPrice= parcel.readString();
        this.YMaxTurnover= parcel.readString();
        this.YMinTurnover= parcel.readString();

        // readStringList writes into an existing list instead of creating one, so this relies on
        // the initializers above; turnovers and the three scale lists belong to the parent class
        // and must already be non-null there.
        parcel.readStringList(dates);
        parcel.readStringList(prices);
        parcel.readStringList(averages);
        // turnovers goes through readList and writeList rather than the string-list calls, so its
        // elements are read back as whatever types writeList recorded.
        parcel.readList(turnovers,List.class.getClassLoader());
        parcel.readStringList(leftScale);
        parcel.readStringList(rightScale);
        parcel.readStringList(bottomScale);
    }

    @Override
    public int describeContents() {
        return 20;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        dest.writeString(nowPrice);
        dest.writeString(averagePrice);
        dest.writeString(date);
        dest.writeString(volume);
        dest.writeString(yesterday);
        dest.writeString(YMaxPrice);
        dest.writeString(YMinPrice);
        dest.writeString(YMaxTurnover);
        dest.writeString(YMinTurnover);

        dest.writeStringList(dates);
        dest.writeStringList(prices);
        dest.writeStringList(averages);
        dest.writeList(turnovers);
        dest.writeStringList(leftScale);
        dest.writeStringList(rightScale);
        dest.writeStringList(bottomScale);
    }

    public static final Parcelable.Creator<TimeSharingBean> CREATOR = new Parcelable.Creator<TimeSharingBean>() {
        @Override
        public TimeSharingBean createFromParcel(Parcel source) {
            return new TimeSharingBean(source);
        }

        @Override
        public TimeSharingBean[] newArray(int size) {
            return new TimeSharingBean[size];
        }
    };

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public List<String> getPrices() {
        return prices;
    }

    public void setPrices(List<String> prices) {
        this.prices = prices;
    }

    public List<String> getAverages() {
        return averages;
    }

    public void setAverages(List<String> averages) {
        this.averages = averages;
    }
}
