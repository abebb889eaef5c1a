package com.jalvirex.aqf.bean.parameter;

/**
 * 新股日历详情参数
 */
public class NewStockCalendarParam extends BasicServiceParameter {
	/** 证券代码 */
	private String code = "";
	/** 市场 */
	private String market = "";

	/**
	 * Both fields start as empty strings, and setters store values unchecked.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}
}
