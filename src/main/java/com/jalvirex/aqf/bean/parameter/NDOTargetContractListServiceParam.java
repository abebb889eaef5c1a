package com.jalvirex.aqf.bean.parameter;

/**
 * 期权标的的合约列表参数
 */
public class NDOTargetContractListServiceParam extends BasicServiceParameter {
	/** 标的代码 */
	private String stockCode = "";
	/** 市场 */
	private String market = "";
	/** 到期月份 */
	private String deadlineMonth = "";
	/** 认购/认沽 */
	private String ispc = "";

	/**
	 * All four fields start as empty strings, and setters store values unchecked.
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

	public String getDeadlineMonth() {
		return deadlineMonth;
	}

	public void setDeadlineMonth(String deadlineMonth) {
		this.deadlineMonth = deadlineMonth;
	}

	public String getIspc() {
		return ispc;
	}

	/**
	 * Free text. The setter does not restrict it to the two choices.
	 */
	public void setIspc(String ispc) {
		this.ispc = ispc;
	}
}
