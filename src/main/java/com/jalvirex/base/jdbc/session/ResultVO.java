package com.jalvirex.base.jdbc.session;

import java.util.ArrayList;

/**
 * 存储过程/函数的返回结果: 返回码, 返回信息, 结果集的行(DataRow)
 */
public class ResultVO {

	private String rscode;

	private String rsMsg;

	/**
	 * Rows are DataRow instances in result order. The list is null until setResults, so callers
	 * must handle null as well as empty.
	 */
	private ArrayList results;

	public String getRscode() {
		return rscode;
	}

	public void setRscode(String rscode) {
		this.rscode = rscode;
	}

	public String getRsMsg() {
		return rsMsg;
	}

	public void setRsMsg(String rsMsg) {
		this.rsMsg = rsMsg;
	}

	public ArrayList getResults() {
		return results;
	}

	public void setResults(ArrayList results) {
		this.results = results;
	}
}
