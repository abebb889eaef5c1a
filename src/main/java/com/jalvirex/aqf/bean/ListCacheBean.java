/*
 * Generic cache row for a stock list: four untyped string columns, an update date and time, a 自选
 * type and a group index. All eight default to the empty string. The bean round-trips through a
 * Parcel by writing the inherited name, code, market and type, then these eight strings. The
 * public Parcel constructor reads them back in that same order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class ListCacheBean extends BasicStockBean{
	/** 描述当前对象的一些特征（用来序列化的） */
	@Override
	public int describeContents() {
		return 12;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(cacheCol1);
		dest.writeString(cacheCol2);
		dest.writeString(cacheCol3);
		dest.writeString(cacheCol4);
		dest.writeString(updateDate);
		dest.writeString(updateTime);
		dest.writeString(selectType);
		dest.writeString(groupIndex);
	}
	
	/**
	 * Because of the "" defaults, a bean that is built but never filled returns empty strings
	 * rather than null from these eight getters.
	 */
	protected String cacheCol1 = "";
	protected String cacheCol2 = "";
	protected String cacheCol3 = "";
	protected String cacheCol4 = "";
	//更新日期
	protected String updateDate = "";
	protected String updateTime = "";
	//存放内容的自选类型
	protected String selectType = "";
	protected String groupIndex = "";
	
	
	public String getCacheCol1() {
		return cacheCol1;
	}

	public void setCacheCol1(String cacheCol1) {
		this.cacheCol1 = cacheCol1;
	}

	public String getCacheCol2() {
		return cacheCol2;
	}

	public void setCacheCol2(String cacheCol2) {
		this.cacheCol2 = cacheCol2;
	}

	public String getCacheCol3() {
		return cacheCol3;
	}

	public void setCacheCol3(String cacheCol3) {
		this.cacheCol3 = cacheCol3;
	}

	public String getCacheCol4() {
		return cacheCol4;
	}

	public void setCacheCol4(String cacheCol4) {
		this.cacheCol4 = cacheCol4;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getSelectType() {
		return selectType;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	public String getGroupIndex() {
		return groupIndex;
	}

	public void setGroupIndex(String groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * createFromParcel goes through the public Parcel constructor, and newArray only allocates.
	 */
	public static final Creator<ListCacheBean> CREATOR = new Creator<ListCacheBean>() {
		@Override
		public ListCacheBean createFromParcel(Parcel source) {
			return new ListCacheBean(source);
		}

		@Override
		public ListCacheBean[] newArray(int size) {
			return new ListCacheBean[size];
		}
	};
	
	public ListCacheBean() {
		super();
	}
	
	/**
	 * This constructor is public, so other code can also build a bean straight from a Parcel. A
	 * string that was written as null reads back as null and replaces the "" default.
	 */
	public ListCacheBean(Parcel in) {
		this.name = in.readString();
		this.code = in.readString();
		this.market = in.readString();
		this.type = in.readInt();
		this.cacheCol1 = in.readString();
		this.cacheCol2 = in.readString();
		this.cacheCol3 = in.readString();
		this.cacheCol4 = in.readString();
		this.updateDate = in.readString();
		this.updateTime = in.readString();
		this.selectType = in.readString();
		this.groupIndex = in.readString();
	}
}
