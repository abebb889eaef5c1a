package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 期权标的的合约到期月份及到期日
 */
public class NDOTargetContractTimeBean extends BasicStockBean {

    /** 到期月份 */
    protected String month;
    /** 到期日 */
    protected String day;

    public NDOTargetContractTimeBean() {
    }

    /**
     * Reads the four base fields, then month and day, matching writeToParcel. Change both
     * together.
     */
    public NDOTargetContractTimeBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.month = in.readString();
        this.day = in.readString();
    }

    /**
     * month and day have no setters here. Outside the parcel constructor they are set by code in
     * this package or a subclass.
     */
    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(month);
        dest.writeString(day);
    }

    public static final Parcelable.Creator<NDOTargetContractTimeBean> CREATOR = new Parcelable.Creator<NDOTargetContractTimeBean>() {
        @Override
        public NDOTargetContractTimeBean createFromParcel(Parcel source) {
            return new NDOTargetContractTimeBean(source);
        }

        @Override
        public NDOTargetContractTimeBean[] newArray(int size) {
            return new NDOTargetContractTimeBean[size];
        }
    };
}
