/*
 * Builds the funcNo 200013 request and splits its JSON reply into three values (profit, balance
 * sheet and cash flow), all placed in one Bundle. parseFinanceJson reads a mark from
 * "DistinguishMark" and uses it to choose the three array names. It takes the first object of each
 * array and maps it through the inherited getFinanceTableCol2Value with key arrays from resources.
 * Unlike the detail-table requests, it reports OK even when parsing fails, sending an empty
 * Bundle.
 */
package com.jalvirex.aqf.info.requests;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.quotation.info.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经营性分析三大财务表请求
 * 
 */
public class Request200013 extends BasicFinanceRequest {

	
	/**
	 * The three Bundle keys; BUNDLE_KEY_DEFT is the one that holds the balance-sheet value.
	 */
	public final static String BUNDLE_KEY_CASH_FLOW ="bundle_key_cash_flow"; 
	public final static String BUNDLE_KEY_PROFIT ="bundle_key_profit"; 
	public final static String BUNDLE_KEY_DEFT ="bundle_key_deft"; 

	/**
	 * 构造方法
	 * @param params	请求本接口的参数
	 * @param action	请求本接口的请求返回action
	 * @param context	请求本接口的上下文环境
	 */
	public Request200013(Parameter params, ResponseAction action, Context context) {
		super(params, action, ConfigStore.getConfigValue("system", "URL_INFO"));
		params.addParameter("funcNo", "200013");
		mAction = action;
		mContext = context;
	}

	/**
	 * 解析三大财务表的数据
	 */
	@Override
	public void parseFinanceJson(JSONObject jsonObject, MessageAction msgAction) {
		try {
			String itemTypeCashFlow = "";
			String itemTypeDebt = "";
			String itemTypeProfit= "";

			JSONArray flagArray = jsonObject.getJSONArray("DistinguishMark");
			JSONObject jsonObjectflagArray = flagArray.getJSONObject(0);
			String mark = jsonObjectflagArray.getString("mark");
			// "1" chooses the finance* array names and "2" the notFinance* names. For example,
			// mark "2" makes the profit lookup read "notFinanceProfitDR". Any other mark leaves
			// all three names empty.
			if (mark.equals("1")) {
				itemTypeDebt = "financeDebtDR" ;
				itemTypeCashFlow = "financeCashFlowDR";
				itemTypeProfit = "financeProfitDR";
			} else if (mark.equals("2")) {
				itemTypeDebt = "notFinanceDebtDR" ;
				itemTypeCashFlow = "notFinanceCashFlowDR";
				itemTypeProfit = "notFinanceProfitDR";
			}
			
			JSONArray financeProfitDRArray = jsonObject.getJSONArray(itemTypeProfit);
			// Only the first element of each of the three arrays is used.
			JSONObject jsonObjectProfitDR = financeProfitDRArray.getJSONObject(0);
			
			JSONArray financeDebtDRArray = jsonObject.getJSONArray(itemTypeDebt);
			JSONObject jsonObjectDebtDR = financeDebtDRArray.getJSONObject(0);
			
			JSONArray financeCashFlowDRArray = jsonObject.getJSONArray(itemTypeCashFlow);
			JSONObject jsonObjectCashFlowDR = financeCashFlowDRArray.getJSONObject(0);
			
			// The three key arrays come from resources and do not depend on mark. Each must be
			// paired with its own object below, profit keys with the profit object and so on.
			String[] jsonKeyProfitDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_profit);
			String[] jsonKeyDebtDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_debt);
			String[] jsonKeyCashFlowDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_cashFlow);

			Bundle bundle = new Bundle();
			bundle.putSerializable(BUNDLE_KEY_PROFIT, getFinanceTableCol2Value(jsonKeyProfitDrRow, jsonObjectProfitDR));
			bundle.putSerializable(BUNDLE_KEY_DEFT, getFinanceTableCol2Value(jsonKeyDebtDrRow, jsonObjectDebtDR));
			bundle.putSerializable(BUNDLE_KEY_CASH_FLOW, getFinanceTableCol2Value(jsonKeyCashFlowDrRow, jsonObjectCashFlowDR));
			
			msgAction.transferAction(ResponseAction.OK, bundle, mAction);
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure is still reported as OK with an empty Bundle, so getSerializable on
			// any of the three keys returns null for the receiver.
			msgAction.transferAction(ResponseAction.OK, new Bundle(), mAction);
		}
	}
	
	
}
