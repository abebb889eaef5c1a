/*
 * Carries request parameters for a stock time-share chart on top of BasicServiceParameter: code,
 * market, type, service type, grid line counts and two count strings. Every value is a plain field
 * with a getter and a setter and no checks.
 */
package com.jalvirex.aqf.bean.parameter;

/*
 * 
 * 分时图接口参数类
 *
 */
public class StockDetailChartServiceParam extends BasicServiceParameter {

	// ******分时图参数******//
	// 股票代码
	private String stockCode = "";
	// 股票市场
	private String stockMarket = "";

	/**
	 * Stays -999 until setStockType is called, just as the service type stays -1 until it is set.
	 */
	private int stockType = -999;

	private int serviceType = -1;

	/**
	 * Both grid line counts start at 2, while count and lastCount start as null, unlike code and
	 * market, which start as empty strings.
	 */
	private int longitudeNums = 2;
	private int latitudeNums = 2;
	private String count;
	private String lastCount;

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockMarket() {
		return stockMarket;
	}

	public void setStockMarket(String stockMarket) {
		this.stockMarket = stockMarket;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getLongitudeNums() {
		return longitudeNums;
	}

	public void setLongitudeNums(int longitudeNums) {
		this.longitudeNums = longitudeNums;
	}

	public int getLatitudeNums() {
		return latitudeNums;
	}

	public void setLatitudeNums(int latitudeNums) {
		this.latitudeNums = latitudeNums;
	}

	public int getStockType() {
		return stockType;
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getLastCount() {
		return lastCount;
	}

	public void setLastCount(String lastCount) {
		this.lastCount = lastCount;
	}
}
