package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索历史条目
 */
public class HistoryBean extends CodeTableBean {

    public HistoryBean() {
    }

    /**
     * Same parcel layout as CodeTableBean. The CREATOR below makes unparcelling yield a
     * HistoryBean rather than a CodeTableBean.
     */
    public HistoryBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<HistoryBean> CREATOR = new Parcelable.Creator<HistoryBean>() {
        @Override
        public HistoryBean createFromParcel(Parcel source) {
            return new HistoryBean(source);
        }

        @Override
        public HistoryBean[] newArray(int size) {
            return new HistoryBean[size];
        }
    };
}
