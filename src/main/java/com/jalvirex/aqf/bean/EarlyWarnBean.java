/*
 * Carries a stock's warning entry together with its latest price and change ratio, and can travel
 * through a Parcel. writeToParcel writes seven values and the private Parcel constructor reads
 * them back in the same order. warnTime, warnValue and the inherited type are not among those
 * seven, so a bean rebuilt by CREATOR does not carry them over.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class EarlyWarnBean extends BasicStockBean{
	
	/** 描述当前对象的一些特征（用来序列化的） */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Strings and doubles are written without tags, so each value is matched to its field only by
	 * its position: name, code, market, warnType, codeMarket, now, changeRatio.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeString(warnType);
		dest.writeString(codeMarket);
		dest.writeDouble(now);
		dest.writeDouble(changeRatio);
	}
	
	private String warnTime;
	/**预警项*/
	private String warnType;
	/** 预警值 */
	private String warnValue;
	/*股票以市场全称代码 如sz000001，sh605598*/
	private String codeMarket;

	/** 最新 */
	private double now = 0.0;
	/**涨跌幅**/
	private double changeRatio = 0.0;
	
	public String getWarnTime() {
		return warnTime;
	}
	public void setWarnTime(String warnTime) {
		this.warnTime = warnTime;
	}
	
	public String getCodeMarket() {
		return codeMarket;
	}
	public void setCodeMarket(String codeMarket) {
		this.codeMarket = codeMarket;
	}
	public String getWarnValue() {
		return warnValue;
	}
	public void setWarnValue(String warnValue) {
		this.warnValue = warnValue;
	}
	public String getWarnType() {
		return warnType;
	}
	public void setWarnType(String warnType) {
		this.warnType = warnType;
	}
	/**
	 * Both market overrides just read and assign the inherited field.
	 */
	@Override
	public String getMarket() {
		return market;
	}
	@Override
	public void setMarket(String market) {
		this.market = market;
	}
	public double getChangeRatio() {
		return changeRatio;
	}
	public void setChangeRatio(double changeRatio) {
		this.changeRatio = changeRatio;
	}

	public double getNow() {
		return now;
	}
	public void setNow(double now) {
		this.now = now;
	}
	

	
	public EarlyWarnBean() {
		super();
	}
	
	/**
	 * Delegates to the private constructor, which is the only path from a Parcel into this class.
	 */
	public static final Creator<EarlyWarnBean> CREATOR = new Creator<EarlyWarnBean>() {
		@Override
		public EarlyWarnBean createFromParcel(Parcel source) {
			return new EarlyWarnBean(source);
		}

		@Override
		public EarlyWarnBean[] newArray(int size) {
			return new EarlyWarnBean[size];
		}
	};
	
	private EarlyWarnBean(Parcel source){
		this.name = source.readString();
		this.code = source.readString();
		this.market = source.readString();
		this.warnType = source.readString();
		this.codeMarket = source.readString();
		this.now = source.readDouble();
		this.changeRatio = source.readDouble();
	}
}
