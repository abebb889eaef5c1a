/*
 * Holds a stock's shareholder summary (share capital, float, holder count, average holding, top
 * holder and that holder's share) as text beside the base stock fields, and packs it into an
 * Android Parcel. Every figure is a String, so this class does no number parsing or formatting and
 * passes the values through as given. The write method and the private Parcel constructor share
 * one fixed layout: the four base fields, then the six holder strings.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareHolderBean extends BasicStockBean{
    //已上市总股本
    private String totalShareCapital;
    //已上市流通A股
    private String flowA;
    //股东户数
    private String numberOfShareholders;
    //户均持股
    private String perCapitaHoldings;
    //持股最高股东
    private String nameOfShareholder;
    //股东持股占比
    private String proportionOfShareholders;

    @Override
    public int describeContents() {
        return 10;
    }

    public String getTotalShareCapital() {
        return totalShareCapital;
    }

    public void setTotalShareCapital(String totalShareCapital) {
        this.totalShareCapital = totalShareCapital;
    }

    public String getFlowA() {
        return flowA;
    }

    public void setFlowA(String flowA) {
        this.flowA = flowA;
    }

    public String getNumberOfShareholders() {
        return numberOfShareholders;
    }

    public void setNumberOfShareholders(String numberOfShareholders) {
        this.numberOfShareholders = numberOfShareholders;
    }

    public String getPerCapitaHoldings() {
        return perCapitaHoldings;
    }

    public void setPerCapitaHoldings(String perCapitaHoldings) {
        this.perCapitaHoldings = perCapitaHoldings;
    }

    public String getNameOfShareholder() {
        return nameOfShareholder;
    }

    public void setNameOfShareholder(String nameOfShareholder) {
        this.nameOfShareholder = nameOfShareholder;
    }

    public String getProportionOfShareholders() {
        return proportionOfShareholders;
    }

    public void setProportionOfShareholders(String proportionOfShareholders) {
        this.proportionOfShareholders = proportionOfShareholders;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, in the same name, code, market, type order the other beans here
        // use, so the constructor can read them back before the subclass fields.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        // Unset fields may be null; Parcel.writeString records null and readString returns it, so
        // an unset value comes back unset rather than as an empty string.
        dest.writeString(totalShareCapital);
        dest.writeString(flowA);
        dest.writeString(numberOfShareholders);
        dest.writeString(perCapitaHoldings);
        dest.writeString(nameOfShareholder);
        dest.writeString(proportionOfShareholders);
    }

    public ShareHolderBean() {}

    /**
     * Private, so a Parcel is turned into an instance only through CREATOR; the four reads before
     * the blank line consume the base fields and the six after it consume the holder fields, in
     * write order.
     */
    private ShareHolderBean(Parcel in){
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();

        totalShareCapital = in.readString();
        flowA = in.readString();
        numberOfShareholders = in.readString();
        perCapitaHoldings = in.readString();
        nameOfShareholder = in.readString();
        proportionOfShareholders = in.readString();
    }

    public static final Parcelable.Creator<ShareHolderBean> CREATOR = new Parcelable.Creator<ShareHolderBean>() {
        @Override
        public ShareHolderBean createFromParcel(Parcel source) {
            return new ShareHolderBean(source);
        }

        @Override
        public ShareHolderBean[] newArray(int size) {
            return new ShareHolderBean[size];
        }
    };
}
