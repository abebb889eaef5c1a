/*
 * Loads trade data for one security, chosen by the service type in the detail parameter. Type
 * GET_DEAL_FIVE sends Request60005 with a property map and lets it build a DealDetailsBean. Type
 * GET_DEAL_DETAILS sends Request60004, gets a JSON string and builds the bean locally from its
 * rows. onResume starts one timer named DEALDETAILS_TIMER that fetches again on each tick and
 * notifies observers; onStop cancels it by that name.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60004;
import com.jalvirex.aqf.requests.Request60005;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class NDOContractDealDetailsServiceImp extends BasicDetailService {

	public static final int GET_DEAL_FIVE = 0;

	public static final int GET_DEAL_DETAILS = 1;

	private static final String DEALDETAILS_TIMER = "NDO_CONTRACT_DEALDETAILS_TIMER";

	public NDOContractDealDetailsServiceImp(
			TKFragmentActivity tkFragmentActivity) {
		mTkFragmentActivity = tkFragmentActivity;
	}

	@Override
	public void getDataList(final ICallBack callBack) {

		final HandicapDetailsParam handicapDetailsParam = (HandicapDetailsParam) getDetailParam();

		// Any other service type matches no case, so the callback is never called.
		switch (handicapDetailsParam.getServiceType()) {

		case GET_DEAL_FIVE:
			getHandicapData(callBack, handicapDetailsParam.getStockCode());
			break;
		case GET_DEAL_DETAILS:
			getDetailsData(callBack, handicapDetailsParam.getStockCode());
			break;

		}
	}

	private void getHandicapData(final ICallBack callBack, String SecurityID) {

		// Keys match DealDetailsBean property names such as dealPriceList and yesterdayPrice;
		// Request60005 gets this map together with DealDetailsBean.class to build the result.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dealPriceList", "10,9,8,7,6,1,2,3,4,5");
		map.put("dealAmountList", "20,19,18,17,16,11,12,13,14,15");
		map.put("yesterdayPrice", "21");

		Parameter parameter = new Parameter();
		parameter.addParameter("SecurityID", SecurityID);

		mTkFragmentActivity.startTask(new Request60005(parameter,
				new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle data) {
						// Passes on whatever Request60005 stored under its class name, without a
						// cast or a check.
						callBack.successCallBack(data
								.get("Request60005"));
					}

					@Override
					protected void onServerError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
					}
				}, map, DealDetailsBean.class));

	}

	private void getDetailsData(final ICallBack callBack, String SecurityID) {
		Parameter parameter = new Parameter();
		parameter.addParameter("SecurityID", SecurityID);

		mTkFragmentActivity.startTask(new Request60004(parameter,
				new ResponseAction() {

					@Override
					protected void onOK(Context context, final Bundle data) {
						// The payload is a JSON text; a parse failure, including one thrown from
						// parseDetailsData, is reported with code "-999" and the exception
						// message.
						try {
							JSONArray jsonArray = new JSONArray(
									data.getString("Request60004"));
							parseDetailsData(jsonArray, callBack);
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.failCallBack("-999",
									"解析成交明细数据失败," + e.getMessage());
						}
					}

					@Override
					protected void onServerError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
					}
				}));
	}

	/**
	 * Each row is an array read by position: 0 time, 1 price, 2 hand amount, 3 mark; the org.json
	 * opt getters return "", NaN, 0 or 0 when a position is missing. For example,
	 * [["09:30",10.5,200,1,10.2]] gives one entry in each list and a yesterday price of 10.2.
	 */
	private void parseDetailsData(JSONArray jsonArray, final ICallBack callBack)
			throws JSONException {
		DealDetailsBean dealDetailsBean = new DealDetailsBean();

		JSONArray json;
		for (int i = 0; i < jsonArray.length(); i++) {
			// Throws JSONException when a row is not an array, which ends the parse with no
			// success callback.
			json = jsonArray.getJSONArray(i);

			dealDetailsBean.getDealTimeList().add(json.optString(0));
			dealDetailsBean.getDealPriceList().add(json.optDouble(1));
			dealDetailsBean.getDealHandAmountList().add(json.optLong(2));
			dealDetailsBean.getDealMarkList().add(json.optInt(3));
		}

		// Yesterday's price comes only from index 4 of the first row; an empty array still reports
		// success, with empty lists and the price never set.
		if (jsonArray.length() > 0) {
			dealDetailsBean.setYesterdayPrice(jsonArray.getJSONArray(0)
					.optDouble(4));
		}

		callBack.successCallBack(dealDetailsBean);
	}

	@Override
	public void refreshData(ICallBack uiCallBack) {

	}

	@Override
	public void onResume() {

		// A single timer under a fixed name, started with 0 as its timing argument; onStop must
		// use the same name to cancel it.
		startTimer(DEALDETAILS_TIMER, new TimerTask() {

			@Override
			public void run() {
				// Read again on every tick, so changing the detail parameter switches what is
				// polled without restarting the timer.
				final int type = ((HandicapDetailsParam) getDetailParam()).getServiceType();
				getDataList(new ICallBack() {

					@Override
					public void successCallBack(Object obj) {
						// Results are published under the service type that was fetched.
						notifyDataObserver(type, obj);
					}

					@Override
					public void failCallBack(String code, String info) {
					}
				});
			}
		}, 0);
	}

	@Override
	public void onStop() {
		stopTimer(DEALDETAILS_TIMER);
	}
}
