/*
 * Builds the funcNo 200011 request for the detail balance-sheet table and turns its JSON reply
 * into a FinanceTable. The URL comes from the URL_INFO entry of the "system" configuration.
 * parseFinanceJson uses a flag in the reply to choose the debt row labels, JSON keys and result
 * array, and builds the table with the inherited getFinanceTable. It then forwards the table in a
 * Bundle to the stored ResponseAction.
 */
package com.jalvirex.aqf.info.requests;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.FinanceTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情资产负债表的请求
 */
public class Request200011 extends BasicFinanceRequest{

	/**
	 * FinanceDetailTableServiceImpl reads the table back from the Bundle with this same key.
	 */
	public final static String BUNDLE_KEY_DETAIL_TABLE_DEBT_DATA = "bundle_key_detail_table_debt_data";

	/**
	 * 构造方法
	 * @param params	请求本接口的参数
	 * @param action	请求本接口的请求返回action
	 * @param context	请求本接口的上下文环境
	 */
	public Request200011(Parameter params, ResponseAction action, Context context) {
		super(params, action, ConfigStore.getConfigValue("system", "URL_INFO"));
		params.addParameter("funcNo", "200011");
		mAction = action;
		mContext = context;
	}

	/**
	 * 解析资产负债表的数据
	 */
	@Override
	public void parseFinanceJson(JSONObject jsonObject, MessageAction msgAction) {
		String itemType = "";
		String[] jsonKeyDetailDebtDrRow = null;
		int col1res = 0;
		Bundle bundle = new Bundle();
		try {
			JSONArray flagArray = jsonObject.getJSONArray("flagArray");
			JSONObject jsonObjectflagArray = flagArray.getJSONObject(0);
			// The flag is read from the "Profit" field of the first flagArray entry, even though
			// this request is for the debt table.
			String mark = jsonObjectflagArray.getString("Profit");
			// For example, mark "2" selects detail_table_finance_col1_debt_2, the
			// "notfinanceResult" array and the _debt_2 key list. Values other than "1" or "2"
			// leave itemType empty.
			if (mark.equals("1")) {
				col1res = R.array.detail_table_finance_col1_debt_1;
				itemType = "financeResult" ;
				jsonKeyDetailDebtDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_debt_1);
			} else if (mark.equals("2")) {
				col1res = R.array.detail_table_finance_col1_debt_2;
				itemType = "notfinanceResult";
				jsonKeyDetailDebtDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_debt_2);
			}

			JSONArray financeResultArray = jsonObject.getJSONArray(itemType);
			FinanceTable financeTable = getFinanceTable(col1res, jsonKeyDetailDebtDrRow, financeResultArray);
			bundle.putSerializable(BUNDLE_KEY_DETAIL_TABLE_DEBT_DATA, financeTable);
			msgAction.transferAction(ResponseAction.OK, bundle, mAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
