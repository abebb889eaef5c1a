package com.jalvirex.aqf.bean.parameter;

/**
 * 预警参数
 */
public class EarlyWarnParam extends BasicServiceParameter {
	/** 证券代码 */
	private String stockCode = "";
	/** 市场 */
	private String market = "";
	/** 预警项 */
	private String warnType = "";
	/** 预警值 */
	private String warnValue = "";
	/** 取消预警时为 代码;市场(多个以|分隔)，查询行情时为市场 */
	private String codeMarket = "";

	/**
	 * All fields start as empty strings, and setters store values unchecked, null included.
	 */
	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getWarnType() {
		return warnType;
	}

	public void setWarnType(String warnType) {
		this.warnType = warnType;
	}

	public String getWarnValue() {
		return warnValue;
	}

	public void setWarnValue(String warnValue) {
		this.warnValue = warnValue;
	}

	public String getCodeMarket() {
		return codeMarket;
	}

	/**
	 * The setter does not check which of the two formats the value follows.
	 */
	public void setCodeMarket(String codeMarket) {
		this.codeMarket = codeMarket;
	}
}
