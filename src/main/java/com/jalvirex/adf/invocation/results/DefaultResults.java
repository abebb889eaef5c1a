package com.jalvirex.adf.invocation.results;

import org.json.JSONObject;

/**
 * 默认结果集：解析 {"error_no"|"errorNo", "error_info"|"errorInfo", "results"} 形式的返回
 */
public class DefaultResults {

	/**
	 * Stays -120 when the text is not JSON or has neither key.
	 */
	private int mErrorCode = -120;

	public DefaultResults(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// error_no wins when both keys are present; a non-numeric value falls back to -120.
			if (json.has("error_no")) {
				mErrorCode = json.optInt("error_no", -120);
			} else if (json.has("errorNo")) {
				mErrorCode = json.optInt("errorNo", -120);
			}
		} catch (Exception e) {
			mErrorCode = -120;
		}
	}

	public int errorCode() {
		return mErrorCode;
	}
}
