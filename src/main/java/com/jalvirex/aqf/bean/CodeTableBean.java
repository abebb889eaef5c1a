package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 码表条目：证券基础信息加拼音简称
 */
public class CodeTableBean extends BasicStockBean {

    /** 拼音简称 */
    protected String abbreviation;

    public CodeTableBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one but not
     * the other makes every later value come from the wrong slot.
     */
    public CodeTableBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.abbreviation = in.readString();
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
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
        dest.writeString(abbreviation);
    }

    /**
     * HistoryBean reuses this parcel layout through super(in) but declares its own CREATOR.
     */
    public static final Parcelable.Creator<CodeTableBean> CREATOR = new Parcelable.Creator<CodeTableBean>() {
        @Override
        public CodeTableBean createFromParcel(Parcel source) {
            return new CodeTableBean(source);
        }

        @Override
        public CodeTableBean[] newArray(int size) {
            return new CodeTableBean[size];
        }
    };
}
