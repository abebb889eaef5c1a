package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 期权合约行情。合约类型(type)是服务器给出的文字(认购/认沽)，界面直接显示，
 * 所以本类不继承BasicStockBean(其type为int证券类型)。
 */
public class NDOContractBean implements Parcelable {
    /**
     * The parcel order is six strings starting with code, then nineteen doubles. This differs from
     * the BasicStockBean subclasses, where name comes before code.
     */
    protected String code;
    protected String name;
    protected String expire;
    protected String type;
    protected String unit;
    protected String status;
    /**
     * Numeric values are primitives that default to 0, so an unset value reads as 0 and cannot be
     * told apart from a real 0.
     */
    protected double executePrice;
    protected double currentPrice;
    protected double changeAmount;
    protected double changeRatio;
    protected double open;
    protected double close;
    protected double invisibleFluctuate;
    protected double clearing;
    protected double surplus;
    protected double outVol;
    protected double inVol;
    protected double averagePrice;
    protected double high;
    protected double low;
    protected double currentVolume;
    protected double totalVolume;
    protected double amount;
    protected double position;
    protected double positionDifference;

    public NDOContractBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A string and a double swapped would
     * shift every later field.
     */
    public NDOContractBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.expire = in.readString();
        this.type = in.readString();
        this.unit = in.readString();
        this.status = in.readString();
        this.executePrice = in.readDouble();
        this.currentPrice = in.readDouble();
        this.changeAmount = in.readDouble();
        this.changeRatio = in.readDouble();
        this.open = in.readDouble();
        this.close = in.readDouble();
        this.invisibleFluctuate = in.readDouble();
        this.clearing = in.readDouble();
        this.surplus = in.readDouble();
        this.outVol = in.readDouble();
        this.inVol = in.readDouble();
        this.averagePrice = in.readDouble();
        this.high = in.readDouble();
        this.low = in.readDouble();
        this.currentVolume = in.readDouble();
        this.totalVolume = in.readDouble();
        this.amount = in.readDouble();
        this.position = in.readDouble();
        this.positionDifference = in.readDouble();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getExpire() {
        return expire;
    }

    /**
     * type is the only field with a setter. The rest come from the parcel constructor or from code
     * in this package or a subclass.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public String getStatus() {
        return status;
    }

    public double getExecutePrice() {
        return executePrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    public double getOpen() {
        return open;
    }

    public double getClose() {
        return close;
    }

    public double getInvisibleFluctuate() {
        return invisibleFluctuate;
    }

    public double getClearing() {
        return clearing;
    }

    public double getSurplus() {
        return surplus;
    }

    public double getOutVol() {
        return outVol;
    }

    public double getInVol() {
        return inVol;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getCurrentVolume() {
        return currentVolume;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public double getAmount() {
        return amount;
    }

    public double getPosition() {
        return position;
    }

    public double getPositionDifference() {
        return positionDifference;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep in step with the parcel constructor field by field. Strings come before doubles in
        // both.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(expire);
        dest.writeString(type);
        dest.writeString(unit);
        dest.writeString(status);
        dest.writeDouble(executePrice);
        dest.writeDouble(currentPrice);
        dest.writeDouble(changeAmount);
        dest.writeDouble(changeRatio);
        dest.writeDouble(open);
        dest.writeDouble(close);
        dest.writeDouble(invisibleFluctuate);
        dest.writeDouble(clearing);
        dest.writeDouble(surplus);
        dest.writeDouble(outVol);
        dest.writeDouble(inVol);
        dest.writeDouble(averagePrice);
        dest.writeDouble(high);
        dest.writeDouble(low);
        dest.writeDouble(currentVolume);
        dest.writeDouble(totalVolume);
        dest.writeDouble(amount);
        dest.writeDouble(position);
        dest.writeDouble(positionDifference);
    }

    public static final Parcelable.Creator<NDOContractBean> CREATOR = new Parcelable.Creator<NDOContractBean>() {
        @Override
        public NDOContractBean createFromParcel(Parcel source) {
            return new NDOContractBean(source);
        }

        @Override
        public NDOContractBean[] newArray(int size) {
            return new NDOContractBean[size];
        }
    };
}
