/*
 * Holds a stock's headline financial figures: earnings per share, business income, main-business
 * income, operating, other and investment profit, net profit and its growth. All of them are kept
 * as strings, next to the inherited name, code, market and type. writeToParcel writes the four
 * inherited values and then the eight figures, and the private Parcel constructor reads them back
 * in that order. CREATOR exposes that constructor to Android. No number parsing or formatting
 * happens in the bean, so callers convert the strings as they need.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class FinancialAffairsBean extends BasicStockBean {
	
	/** 描述当前对象的一些特征（用来序列化的） */
	@Override
	public int describeContents() {
		return 12;
	}
	
	/**
	 * There are twelve untagged writes. If one position changes here without the same change in
	 * the Parcel constructor, that field and every later one are read into the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(earningsPerShare);
		dest.writeString(businessIncome);
		dest.writeString(mainBusiness);
		dest.writeString(operatingProfit);
		dest.writeString(otherProfit);
		dest.writeString(incomeFromInvestment);
		dest.writeString(netProfit);
		dest.writeString(netProfitGrowth);
	}
	
	/**
	 * Android reads this static field by name when unparceling. It is the only caller of the
	 * private Parcel constructor.
	 */
	public static final Creator<FinancialAffairsBean> CREATOR = new Creator<FinancialAffairsBean>() {
		@Override
		public FinancialAffairsBean createFromParcel(Parcel source) {
			return new FinancialAffairsBean(source);
		}
		
		@Override
		public FinancialAffairsBean[] newArray(int size) {
			return new FinancialAffairsBean[size];
		}
	};
	
	public FinancialAffairsBean() {
		super();
	}
	
	/**
	 * Each readString or readInt takes the next value off the parcel. This sequence therefore has
	 * to stay identical to writeToParcel, including the single readInt for type in fourth place.
	 */
	private FinancialAffairsBean(Parcel in){
		this.name = in.readString();
		this.code = in.readString();
		this.market = in.readString();
		this.type = in.readInt();
		this.earningsPerShare = in.readString();
		this.businessIncome = in.readString();
		this.mainBusiness = in.readString();
		this.operatingProfit = in.readString();
		this.otherProfit = in.readString();
		this.incomeFromInvestment = in.readString();
		this.netProfit = in.readString();
		this.netProfitGrowth = in.readString();
	}
	
	private String earningsPerShare;// 每股收益
	private String businessIncome;// 营业收入
	private String mainBusiness;// 主营业务收入
	private String operatingProfit;// 营业利润
	private String otherProfit;// 其它利润
	private String incomeFromInvestment;// 投资收益
	private String netProfit;// 净利润
	private String netProfitGrowth;// 净利润增长率
	
	public String getEarningsPerShare() {
		return earningsPerShare;
	}
	public void setEarningsPerShare(String earningsPerShare) {
		this.earningsPerShare = earningsPerShare;
	}
	public String getBusinessIncome() {
		return businessIncome;
	}
	public void setBusinessIncome(String businessIncome) {
		this.businessIncome = businessIncome;
	}
	public String getMainBusiness() {
		return mainBusiness;
	}
	public void setMainBusiness(String mainBusiness) {
		this.mainBusiness = mainBusiness;
	}
	public String getOperatingProfit() {
		return operatingProfit;
	}
	public void setOperatingProfit(String operatingProfit) {
		this.operatingProfit = operatingProfit;
	}
	public String getOtherProfit() {
		return otherProfit;
	}
	public void setOtherProfit(String otherProfit) {
		this.otherProfit = otherProfit;
	}
	public String getIncomeFromInvestment() {
		return incomeFromInvestment;
	}
	public void setIncomeFromInvestment(String incomeFromInvestment) {
		this.incomeFromInvestment = incomeFromInvestment;
	}
	public String getNetProfit() {
		return netProfit;
	}
	public void setNetProfit(String netProfit) {
		this.netProfit = netProfit;
	}
	public String getNetProfitGrowth() {
		return netProfitGrowth;
	}
	public void setNetProfitGrowth(String netProfitGrowth) {
		this.netProfitGrowth = netProfitGrowth;
	}
}
