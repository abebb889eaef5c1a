package com.jalvirex.aqf.bean.parameter;

/**
 * 沪深列表参数
 */
public class HSServiceParam extends ListServiceParam {
	/** 板块代码 */
	private String plateCode = "";

	public String getPlateCode() {
		return plateCode;
	}

	/**
	 * Defaults to an empty string. The setter accepts any value, null included.
	 */
	public void setPlateCode(String plateCode) {
		this.plateCode = plateCode;
	}
}
