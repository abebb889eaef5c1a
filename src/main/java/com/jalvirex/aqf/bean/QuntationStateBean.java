/*
 * Carries a stock's quote state (an order-book share count and two time strings) on top of the
 * base stock fields, and flattens it into an Android Parcel so it can pass between components.
 * writeToParcel and the private Parcel constructor must move the same fields in the same order:
 * name, code, market, type, then stockAmount and the two time strings.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

//股票行情状态类
public class QuntationStateBean extends BasicStockBean{
    /**
     * Held as a long and written with writeLong, so counts beyond the int range survive the parcel
     * round trip.
     */
    private long stockAmount;//买卖盘数量（股票数量）
    private String quntationTime;//时时行情
    private String trancMachineTime;//实时成交

    public long getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(long stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getQuntationTime() {
        return quntationTime;
    }

    public void setQuntationTime(String quntationTime) {
        this.quntationTime = quntationTime;
    }

    public String getTrancMachineTime() {
        return trancMachineTime;
    }

    public void setTrancMachineTime(String trancMachineTime) {
        this.trancMachineTime = trancMachineTime;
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

        dest.writeLong(stockAmount);
        dest.writeString(quntationTime);
        dest.writeString(trancMachineTime);
    }

    public QuntationStateBean() {}

    /**
     * Reached only through CREATOR, and reads each value in the order writeToParcel wrote it, so a
     * new field must be added at the same position in both methods.
     */
    private QuntationStateBean(Parcel in){
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();

        stockAmount = in.readLong();
        quntationTime = in.readString();
        trancMachineTime = in.readString();
    }

    public static final Parcelable.Creator<QuntationStateBean> CREATOR = new Parcelable.Creator<QuntationStateBean>() {
            @Override
            public QuntationStateBean createFromParcel(Parcel source) {
                return new QuntationStateBean(source);
            }

            @Override
            public QuntationStateBean[] newArray(int size) {
                return new QuntationStateBean[size];
            }
    };
}
