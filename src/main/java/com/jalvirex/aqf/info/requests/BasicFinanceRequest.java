/*
 * Base class for finance-data requests. handler posts mParam to mUrl and decodes the body with
 * mCharset. When error_no is 0, it passes the whole JSON object to the subclass's
 * parseFinanceJson. A nonzero error_no, a null body or text that is not JSON is sent to mAction as
 * SERVER_ERROR, with errorInfo and errorCode strings in a Bundle. Subclasses build tables with
 * getFinanceTable. It turns each array element into one value column through
 * getFinanceTableCol2Value and labels that column with a year-plus-period string from
 * getTableSeasonByEndDate. The row labels come from a string-array resource that is read through
 * mContext.
 */
package com.jalvirex.aqf.info.requests;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.FinanceTable;
import com.jalvirex.aqf.info.beans.FinanceTableCol2Value;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财务数据接口通用请求类
 */
public abstract class BasicFinanceRequest extends BasicRequest {

	final String FINACIAL_STOCK = "1";
	final String OTHER_STOCK = "2";
	ResponseAction mAction;
	Context mContext;
	
	public BasicFinanceRequest(Parameter param, ResponseAction action, String url) {
		super(param, action, url);
	}

	public static final String BUNDLE_KEY_DETAIL_COL1 = "bundle_key_detail_cash_flow_col1";

	public static final String BUNDLE_KEY_DETAIL_COL2 = "bundle_key_detail_cash_flow_col2";

	private static final String JSON_KEY_ENDDATE = "enddate";

	@Override
	public void handler(MessageAction messageAction) {
		// post() can return null, for example on a non-200 status; that is reported like an
		// unparseable body.
		byte[] mBuff = post(mUrl, mParam);
		String mResult;
		try {
			if (mBuff == null) {
				throw new JSONException("empty response");
			}
			mResult = new String(mBuff, mCharset);
			JSONObject jsonObject = new JSONObject(mResult);
			String errorInfo = "";
		
			// A reply that has no error_no at all falls through, so nothing is parsed and no
			// callback is made.
			if (jsonObject.has("error_no") ) {
				int errorCode = jsonObject.optInt("error_no");
				if (errorCode == 0) {
					parseFinanceJson(jsonObject,messageAction);
				} else {
					// errorInfo stays an empty string when error_info is absent, so the Bundle
					// always carries both keys.
					if(jsonObject.has("error_info")){
						errorInfo = jsonObject.optString("error_info");
					}
					Bundle bundle = new Bundle();
					bundle.putString("errorInfo", errorInfo);
					bundle.putString("errorCode", String.valueOf(errorCode));
					messageAction.transferAction(ResponseAction.SERVER_ERROR, bundle, mAction);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// A null body from post and a body that fails to parse both end here and are reported
			// with the fixed code -120.
			e.printStackTrace();
			Bundle bundle = new Bundle();
			bundle.putString("errorInfo", "服务器返回数据有误");
			bundle.putString("errorCode", String.valueOf(-120));
			messageAction.transferAction(ResponseAction.SERVER_ERROR, bundle, mAction);
		}
	}
	
	abstract void parseFinanceJson(JSONObject jsonObject ,MessageAction messageAction);

	/**
	 * 获取财务表格表格对象
	 *
	 * @param col1res 表格列1内容的字符串数组资源id
	 * @param jsonKeys json对象中数据项key
	 * @param jsonArray 服务器返回的json数组
	 * @return 财务表格对象
	 * @throws JSONException json转换异常
	 */
	FinanceTable getFinanceTable(int col1res, String[] jsonKeys, JSONArray jsonArray) throws JSONException {
		// Each element of jsonArray becomes one value column, in array order, so list index i
		// matches element i. An empty array gives an empty value list.
		FinanceTable financeTable = new FinanceTable();
		int jsonArrayLength = jsonArray.length();
		ArrayList<FinanceTableCol2Value> col2ValueList = new ArrayList<FinanceTableCol2Value>();

		for (int i = 0; i < jsonArrayLength; i++) {
			// 从json数组中获取json对象
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// 从json对象中获取表格值对象
			FinanceTableCol2Value financeTableValue = getFinanceTableCol2Value(jsonKeys, jsonObject);

			// 添加至表格值列表
			col2ValueList.add(financeTableValue);

		}
		// 设置表格值列表
		financeTable.setValueList(col2ValueList);


		// 设置表格列1的内容
		ArrayList<String> col1 = new ArrayList<String>();
		// The row labels keep the resource's order, and each value column is built in jsonKeys
		// order next to them.
		Collections.addAll(col1, mContext.getResources().getStringArray(col1res));

		financeTable.setCol1(col1);

		return financeTable;
	}

	/**
	 * 获取财务表格值对象
	 *
	 * @param jsonKeys json对象中数据项key
	 * @param jsonObject json对象
	 * @return 表格值对象 {@link FinanceTableCol2Value}
	 * @throws JSONException json转换异常
	 */
	FinanceTableCol2Value getFinanceTableCol2Value(String[] jsonKeys, JSONObject jsonObject) throws JSONException {
		FinanceTableCol2Value financeTableValue = new FinanceTableCol2Value();
		ArrayList<String> col2List = new ArrayList<String>();
		// Each column has one entry per key, in jsonKeys order. A missing key gives an empty
		// string, and a present but empty value gives the R.string.blank text. For keys {a, b} and
		// the object {"a":""}, the column is [blank text, ""].
		for (String jsonKey : jsonKeys) {
			String value = "";
			if (jsonObject.has(jsonKey)) {
				value = jsonObject.getString(jsonKey);
				if (value.equals("")){//如果是空字符串,使用空白占位文本替代
					value = mContext.getResources().getString(R.string.blank);
				}
			}
			col2List.add(value);
		}
		financeTableValue.setCol2(col2List);

		// 设置表格的季度信息
		String endDate = jsonObject.getString(JSON_KEY_ENDDATE);
		// enddate is read with getString, so an element that lacks it throws JSONException out
		// through getFinanceTable.
		financeTableValue.setTableSeason(getTableSeasonByEndDate(endDate));

		return financeTableValue;
	}

	/**
	 * 根据结束日期生成财务表格季度信息
	 *
	 * @param endDate 结束日期
	 * @return 表格季度信息,年份后接季度(半年|年)报名称
	 */
	private String getTableSeasonByEndDate(String endDate) {
		// 截取年信息
		String year = endDate.substring(0, 4);

		// 截取月信息
		String month;
		// season stays empty unless a quarter-end month is matched, so the result can be just the
		// four-digit year.
		String season = "";
		try {
			// The month is expected at characters 5 and 6, after a four-digit year and one
			// separator. An enddate shorter than 7 characters throws
			// StringIndexOutOfBoundsException, which this catch does not handle.
			month = endDate.substring(5, 7);
			// 格式化月份信息
			int formatMonth = Integer.parseInt(month);

			// Only months 3, 6, 9 and 12 get a period name. Any other month, or a month that does
			// not parse, leaves season empty.
			switch (formatMonth) {
				case 3:
					// 一季报
					season = mContext.getResources().getString(R.string.finance_table_season_first);
					break;
				case 6:
					// 半年报
					season = mContext.getResources().getString(R.string.finance_table_season_half);
					break;
				case 9:
					// 三季报
					season = mContext.getResources().getString(R.string.finance_table_season_third);
					break;
				case 12:
					// 年报
					season = mContext.getResources().getString(R.string.finance_table_season_year);
					break;
			}
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}

		// The year and the period name are joined with no separator. For example, a month of 12
		// gives the year text followed directly by the R.string.finance_table_season_year text.
		return year + season;
	}
}
