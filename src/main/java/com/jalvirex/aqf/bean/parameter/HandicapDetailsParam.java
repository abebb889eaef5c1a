package com.jalvirex.aqf.bean.parameter;

/**
 * 五档盘口/成交明细参数(期权时代码为合约代码)
 */
public class HandicapDetailsParam extends BasicServiceParameter {
	/** 0 五档盘口, 1 成交明细 */
	private int serviceType = 0;
	/** 证券代码 */
	private String stockCode = "";
	/** 市场 */
	private String market = "";

	public int getServiceType() {
		return serviceType;
	}

	/**
	 * No range check: values other than 0 and 1 are stored as given.
	 */
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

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
}
