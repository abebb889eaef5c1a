package com.jalvirex.aqf.bean.parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股盘口参数：代码、市场、类型及所要的字段编号
 */
public class StockDetailPanKouServiceParam extends BasicServiceParameter {
	/** 证券代码 */
	private String stockCode = "";
	/** 市场 */
	private String stockMarket = "";
	/** 证券类型 */
	private int stockType = -999;
	/** 字段编号(FieldType) */
	private List<Integer> fieldList = new ArrayList<Integer>();

	/**
	 * stockType starts at -999 and fieldList as an empty list.
	 */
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

	public int getStockType() {
		return stockType;
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	/** The detail fragments pass the type as they got it in their arguments, as text. */
	public void setStockType(String stockType) {
		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and
		// the previous type stays in place.
		this.stockType = Integer.parseInt(stockType);
	}

	public List<Integer> getFieldList() {
		return fieldList;
	}

	/**
	 * Stores the list as given without copying.
	 */
	public void setFieldList(List<Integer> fieldList) {
		this.fieldList = fieldList;
	}
}
