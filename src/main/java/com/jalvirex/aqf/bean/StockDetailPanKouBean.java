/*
 * Carries a stock's order-panel data as an untyped key/value map next to the base stock fields,
 * and moves both through an Android Parcel.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class StockDetailPanKouBean extends BasicStockBean{

    private Map dataMap = new HashMap();

    public StockDetailPanKouBean(){}
    /**
     * The field initializer has already built an empty HashMap when this body runs, so readMap
     * adds the parcelled entries into that map; the four base reads must come first to match
     * writeToParcel.
     */
    public StockDetailPanKouBean(Parcel source){
        name = source.readString();
        code = source.readString();
        market = source.readString();
        type = source.readInt();
        source.readMap(dataMap,HashMap.class.getClassLoader());
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes show up in later parcels.
     */
    public Map getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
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
        dest.writeMap(dataMap);
    }

    public static final Parcelable.Creator<StockDetailPanKouBean> CREATOR = new Parcelable.Creator<StockDetailPanKouBean>() {
        @Override
        public StockDetailPanKouBean createFromParcel(Parcel source) {
            return new StockDetailPanKouBean(source);
        }

        @Override
        public StockDetailPanKouBean[] newArray(int size) {
            return new StockDetailPanKouBean[size];
        }
    };
}
