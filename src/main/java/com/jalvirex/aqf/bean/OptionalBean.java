/*
 * Represents one 自选 entry. It holds quote values (latest, change ratio, change amount, open, total
 * market value), a sort position, the recommending userId, an int suspension flag, a click count
 * and a combined market-code name. writeToParcel writes fourteen values, the inherited name, code,
 * market and type first. The public Parcel constructor reads them back in the same order, and
 * CREATOR wires that constructor into Android.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

/**
 * 自选实体bean
 */
public class OptionalBean extends BasicStockBean {
	
	/** 描述当前对象的一些特征（用来序列化的） */
	@Override
	public int describeContents() {
		return 14;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeDouble(now);
		dest.writeDouble(changeRatio);
		dest.writeDouble(changeValue);
		dest.writeDouble(open);
		dest.writeInt(sort);
		dest.writeDouble(totalValue);
		dest.writeString(userId);
		dest.writeInt(isSuspend);
		dest.writeInt(clickedCount);
		dest.writeString(marketCodeName);
	}
	
	/** 最新 */
	private double now = 0.0;
	/**涨跌幅**/
	private double changeRatio = 0.0;
	/**涨跌额*/
	private double changeValue= 0.0;
	
	private double open= 0.0;
	 /**
	  * Starting at -1 lets a bean whose position was never set be told apart from one placed at
	  * position 0.
	  */
	 private int sort = -1; // 排序值
	/** 总市值 */
	private double totalValue= 0.0;
	/**发布推荐的userId*/
	private String userId = "";

	/**
	 * Kept as an int and sent with writeInt and readInt. The bean attaches no meaning to
	 * particular values.
	 */
	private int isSuspend;
	
	private int clickedCount;
	
	/**
	 * Has no initializer, so unlike userId it reads as null until set.
	 */
	private String marketCodeName;
	
	public String getMarketCodeName() {
		return marketCodeName;
	}
	public void setMarketCodeName(String marketCodeName) {
		this.marketCodeName = marketCodeName;
	}
	public int getIsSuspend() {
		return isSuspend;
	}
	public void setIsSuspend(int isSuspend) {
		this.isSuspend = isSuspend;
	}
	public double getNow() {
		return now;
	}
	public void setNow(double now) {
		this.now = now;
	}
	public double getChangeRatio() {
		return changeRatio;
	}
	public void setChangeRatio(double changeRatio) {
		this.changeRatio = changeRatio;
	}
	public double getOpen() {
		return open;
	}
	public void setOpen(double open) {
		this.open = open;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public double getChangeValue() {
		return changeValue;
	}
	public void setChangeValue(double changeValue) {
		this.changeValue = changeValue;
	}
	public double getTotalValue() {
		return totalValue;
	}
	public void setTotalValue(double totalValue) {
		this.totalValue = totalValue;
	}
	
	public int getClickedCount() {
		return clickedCount;
	}
	public void setClickedCount(int clickedCount) {
		this.clickedCount = clickedCount;
	}
	
	public OptionalBean() {
		super();
	}
	
	/**
	 * Android finds this field by name. createFromParcel uses the public Parcel constructor below.
	 */
	public static final Creator<OptionalBean> CREATOR = new Creator<OptionalBean>() {
		@Override
		public OptionalBean createFromParcel(Parcel source) {
			return new OptionalBean(source);
		}

		@Override
		public OptionalBean[] newArray(int size) {
			return new OptionalBean[size];
		}
	};
	
	/**
	 * Types alternate mid-stream: four doubles, then readInt for sort, readDouble for totalValue,
	 * readString, then two readInt calls. Swapping any read type or position misaligns every value
	 * after it.
	 */
	public OptionalBean(Parcel in) {
		this.name = in.readString();
		this.code = in.readString();
		this.market = in.readString();
		this.type = in.readInt();
		this.now = in.readDouble();
		this.changeRatio = in.readDouble();
		this.changeValue = in.readDouble();
		this.open = in.readDouble();
		this.sort = in.readInt();
		this.totalValue = in.readDouble();
		this.userId = in.readString();
		this.isSuspend = in.readInt();
		this.clickedCount = in.readInt();
		this.marketCodeName = in.readString();
	}
}
