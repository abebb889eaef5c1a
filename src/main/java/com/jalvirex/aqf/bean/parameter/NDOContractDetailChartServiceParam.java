/*
 * Adds a contract SecurityID to the time-share chart parameters inherited from
 * StockDetailChartServiceParam.
 */
package com.jalvirex.aqf.bean.parameter;

// 合约详细
public class NDOContractDetailChartServiceParam extends StockDetailChartServiceParam {

	// 合约编码
	private String SecurityID;

	public String getSecurityID() {
		return SecurityID;
	}

	public void setSecurityID(String securityID) {
		SecurityID = securityID;
	}

}
