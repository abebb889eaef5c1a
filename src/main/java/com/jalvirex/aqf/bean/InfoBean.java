package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯条目：编号、标题、更新时间、来源、正文
 */
public class InfoBean extends BasicStockBean {

    protected String id;
    protected String title;
    protected String updateTime;
    protected String media;
    protected String content;

    public InfoBean() {
    }

    /**
     * Reads the four base fields, then id, title, updateTime, media and content, in the order
     * writeToParcel uses. The two must change together.
     */
    public InfoBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.updateTime = in.readString();
        this.media = in.readString();
        this.content = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only id has a setter. Title, update time, source and content are filled by the parcel
     * constructor or by code in this package or a subclass.
     */
    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getMedia() {
        return media;
    }

    public String getContent() {
        return content;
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
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(updateTime);
        dest.writeString(media);
        dest.writeString(content);
    }

    public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel source) {
            return new InfoBean(source);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };
}
