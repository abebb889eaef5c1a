/*
 * Adds a contract SecurityID to StockDetailChartServiceParam's fields, used as the contract
 * order-book request parameters.
 */
package com.jalvirex.aqf.bean.parameter;

// 合约详细盘口参数
public class NDOContractDetailPanKouServiceParam extends
		StockDetailChartServiceParam {
	// 合约编码
	private String SecurityID;

	public String getSecurityID() {
		return SecurityID;
	}

	public void setSecurityID(String securityID) {
		SecurityID = securityID;
	}

}
