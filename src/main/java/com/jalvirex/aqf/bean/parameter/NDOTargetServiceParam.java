package com.jalvirex.aqf.bean.parameter;

/**
 * 期权标的列表参数
 */
public class NDOTargetServiceParam extends ListServiceParam {
	/** 请求的证券类型 */
	private String type = "60:61";

	/**
	 * Held as text, unlike the int type of BasicStockBean.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
