/*
 * Builds the funcNo 200010 request for the detail profit table and turns its JSON reply into a
 * FinanceTable. The constructor sends to the URL_INFO address from the "system" configuration
 * section. parseFinanceJson reads a flag from the reply, picks the matching row labels, JSON keys
 * and result array, and passes them to the inherited getFinanceTable. It then hands the table to
 * the stored ResponseAction inside a Bundle.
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
 * 详情利润表的请求
 */
public class Request200010 extends BasicFinanceRequest{

	/**
	 * Bundle key under which parseFinanceJson stores the FinanceTable; the service's onOK reads
	 * this same constant back.
	 */
	public final static String BUNDLE_KEY_DETAIL_TABLE_PROFIT_DATA = "bundle_key_detail_table_profit_data";

	/**
	 * 构造方法
	 * @param params	请求本接口的参数
	 * @param action	请求本接口的请求返回action
	 * @param context	请求本接口的上下文环境
	 */
	public Request200010(Parameter params, ResponseAction action , Context context) {
		super(params, action, ConfigStore.getConfigValue("system", "URL_INFO"));
		params.addParameter("funcNo", "200010");
		// mAction and mContext are inherited fields; mContext is needed later to load the
		// string-array resources while parsing.
		mAction = action;
		mContext = context;
	}

	/**
	 * 解析利润表的数据
	 */
	@Override
	public void parseFinanceJson(JSONObject jsonObject, MessageAction msgAction) {
		String itemType = "";
		String[] jsonKeyDetailProfitDrRow = null;
		int col1res = 0;
		Bundle bundle = new Bundle();
		try {
			JSONArray flagArray = jsonObject.getJSONArray("flagArray");
			JSONObject jsonObjectflagArray = flagArray.getJSONObject(0);
			String mark = jsonObjectflagArray.getString("Profit");
			// Only "1" and "2" are handled: "1" selects the _profit_1 resources and the
			// "financeResult" array, and "2" selects _profit_2 and "notfinanceResult". Any other
			// value leaves itemType as the empty string and the key array null.
			if (mark.equals("1")) {
				col1res = R.array.detail_table_finance_col1_profit_1;
				itemType = "financeResult" ;
				jsonKeyDetailProfitDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_profit_1);
			} else if (mark.equals("2")) {
				col1res = R.array.detail_table_finance_col1_profit_2;
				itemType = "notfinanceResult";
				jsonKeyDetailProfitDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_profit_2);
			}

			JSONArray financeResultArray = jsonObject.getJSONArray(itemType);
			FinanceTable financeTable = getFinanceTable(col1res, jsonKeyDetailProfitDrRow, financeResultArray);
            bundle.putSerializable(BUNDLE_KEY_DETAIL_TABLE_PROFIT_DATA, financeTable);
			msgAction.transferAction(ResponseAction.OK, bundle, mAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
