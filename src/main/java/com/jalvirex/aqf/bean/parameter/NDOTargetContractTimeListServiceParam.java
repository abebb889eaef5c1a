package com.jalvirex.aqf.bean.parameter;

/**
 * 期权标的的合约到期时间参数
 */
public class NDOTargetContractTimeListServiceParam extends BasicServiceParameter {
	/** 标的代码 */
	private String stockCode = "";
	/** 市场 */
	private String market = "";

	/**
	 * Both fields start as empty strings, and setters store values unchecked.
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
}
