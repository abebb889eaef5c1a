/*
 * Builds the funcNo 200012 request for the detail cash-flow table and converts its JSON reply into
 * a FinanceTable. The endpoint is the URL_INFO value from the "system" configuration.
 * parseFinanceJson lets a flag in the reply pick the cash-flow row labels, JSON keys and result
 * array, then builds the table through the inherited getFinanceTable. The result goes to the
 * stored ResponseAction in a Bundle.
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
 * 详情现金流量表的请求
 */
public class Request200012 extends BasicFinanceRequest{

	/**
	 * FinanceDetailTableServiceImpl uses this same key to read the table out of the Bundle.
	 */
	public final static String BUNDLE_KEY_DETAIL_TABLE_CASH_FLOW_DATA = "bundle_key_detail_table_cash_flow_data";

	/**
	 * 构造方法
	 * @param params	请求本接口的参数
	 * @param action	请求本接口的请求返回action
	 * @param context	请求本接口的上下文环境
	 */
	public Request200012(Parameter params, ResponseAction action, Context context) {
		super(params, action, ConfigStore.getConfigValue("system", "URL_INFO"));
		params.addParameter("funcNo", "200012");
		mAction = action;
		// The context is kept so parseFinanceJson can load its string-array resources.
		mContext = context;
	}

	/**
	 * 解析现金流量表的数据
	 */
	@Override
	public void parseFinanceJson(JSONObject jsonObject, MessageAction msgAction) {
		String itemType = "";
		String[] jsonKeyDetailCashFlowDrRow = null;
		int col1res = 0;
		Bundle bundle = new Bundle();
		try {
			JSONArray flagArray = jsonObject.getJSONArray("flagArray");
			JSONObject jsonObjectflagArray = flagArray.getJSONObject(0);
			String mark = jsonObjectflagArray.getString("Profit");

			// The mark "1" selects the _cashFlow_1 resources and the "financeResult" array, and
			// "2" selects _cashFlow_2 and "notfinanceResult". Anything else leaves itemType empty
			// and the key array null.
			if (mark.equals("1")) {
				col1res = R.array.detail_table_finance_col1_cashFlow_1;
				itemType = "financeResult" ;
				jsonKeyDetailCashFlowDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_1);
			} else if (mark.equals("2")) {
				col1res = R.array.detail_table_finance_col1_cashFlow_2;
				itemType = "notfinanceResult";
				jsonKeyDetailCashFlowDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_2);
			}

			JSONArray financeResultArray = jsonObject.getJSONArray(itemType);
			FinanceTable financeTable = getFinanceTable(col1res, jsonKeyDetailCashFlowDrRow, financeResultArray);
			bundle.putSerializable(BUNDLE_KEY_DETAIL_TABLE_CASH_FLOW_DATA, financeTable);
			msgAction.transferAction(ResponseAction.OK, bundle, mAction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
