/*
 * Fetches one of three detail financial tables (profit, balance sheet or cash flow) for a stock
 * and reports it through an ICallBack. getDataList reads the InfoParam stored with setDetailParam,
 * so that must be called first. It dispatches on the service type to a method that builds the
 * matching request with stock_code and market and starts it on the activity. Each response handler
 * caches a successful FinanceTable by type in mapCach, where getCachList can read it later. The
 * handler then forwards the table or an error to the callback.
 */
package com.jalvirex.aqf.info.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.FinanceTable;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.info.requests.Request200010;
import com.jalvirex.aqf.info.requests.Request200011;
import com.jalvirex.aqf.info.requests.Request200012;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情的三个财务表的ServiceImpl
 */
public class FinanceDetailTableServiceImpl extends BasicDetailService {

	/**
	 * Service type codes returned by InfoParam.getServiceType; they also serve as the keys of
	 * mapCach.
	 */
	public final static int GET_DETAIL_PROFIT = 11;
	public final static int GET_DETAIL_DEBT = 22;
	public final static int GET_DETAIL_CASH_FLOW = 33;

	/**
	 * Holds the last table received for each type; entries are added or replaced but never removed
	 * here.
	 */
	private Map<Integer, Object> mapCach = new HashMap<Integer, Object>();

	private InfoParam mInfoParam;
	/**
	 * Overwritten on each getDataList call. Handlers read it only when they run, so a reply goes
	 * to the most recently stored callback.
	 */
	private ICallBack mICallBack;

	/**
	 * 构造方法
	 * @param basicActivity
	 */
	public FinanceDetailTableServiceImpl(TKFragmentActivity basicActivity) {
		mTkFragmentActivity = basicActivity;
	}

	/**
	 * 获取数据的方法
	 *      在本类中可以获取到的type有:
	 *          11: 利润表的数据
	 *          22：资产负债表的数据
	 *          33：现金流量表的数据
	 */
	@Override
	public void getDataList(ICallBack cBack) {
		// Throws ParamterWrongException when no parameter is set, and the cast requires the stored
		// parameter to be an InfoParam.
		mInfoParam = (InfoParam) this.getDetailParam();
		mICallBack = cBack;
		int serviceType = mInfoParam.getServiceType();

		switch (serviceType) {
			case GET_DETAIL_PROFIT:

				getDetailProfit();

				break;
			case GET_DETAIL_DEBT:

				getDetailDebt();

				break;
			case GET_DETAIL_CASH_FLOW:

				getDetailCashFlow();
				break;

			// Any other type starts no request, and the callback is never called.
			default:
				break;
		}
	}

	@Override
	public void refreshData(ICallBack cBack) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * 业务请求的数据处理类(请求利润表)
	 */
	private void getDetailProfit() {
		Parameter params = new Parameter();
		params.addParameter("stock_code", mInfoParam.getStockCode());
		params.addParameter("market", mInfoParam.getMarket());
		Request200010 request200010 = new Request200010(params, new ResponseAction() {
			@Override
			protected void onOK(Context ctx, Bundle bundle) {
				FinanceTable financeTable = (FinanceTable) bundle.getSerializable(Request200010.BUNDLE_KEY_DETAIL_TABLE_PROFIT_DATA);
				// A null table, such as when the key is absent, is reported through failCallBack
				// with an empty code and the errorInfo_bundle_null message.
				if(financeTable != null) {
					mapCach.put(GET_DETAIL_PROFIT, financeTable);
					mICallBack.successCallBack(financeTable);
				}else {
					mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(R.string.errorInfo_bundle_null));
				}
			}

			// Network and internal errors are not forwarded, so the callback is not called for
			// them.
			@Override
			protected void onNetError(Context ctx, Bundle bundle) {

			}

			@Override
			protected void onInternalError(Context ctx, Bundle bundle) {

			}

			@Override
			protected void onServerError(Context ctx, Bundle bundle) {
				// Server errors pass the bundle's errorCode and errorInfo strings through
				// unchanged.
				mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

		}, mTkFragmentActivity);
		// The request runs as a task on the activity, and its result arrives later in the handler
		// above.
		mTkFragmentActivity.startTask(request200010);
	}

	/**
	 * 业务请求的数据处理类(请求资产负债表)
	 */
	private void getDetailDebt() {
		Parameter params = new Parameter();
		params.addParameter("stock_code", mInfoParam.getStockCode());
		params.addParameter("market", mInfoParam.getMarket());
		Request200011 request200011 = new Request200011(params, new ResponseAction() {
			@Override
			protected void onOK(Context ctx, Bundle bundle) {
				FinanceTable financeTable = (FinanceTable) bundle.getSerializable(Request200011.BUNDLE_KEY_DETAIL_TABLE_DEBT_DATA);
				if(financeTable != null) {
					mapCach.put(GET_DETAIL_DEBT, financeTable);
					mICallBack.successCallBack(financeTable);
				}else {
					mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(R.string.errorInfo_bundle_null));
				}
			}

			@Override
			protected void onNetError(Context ctx, Bundle bundle) {

			}

			@Override
			protected void onInternalError(Context ctx, Bundle bundle) {

			}

			@Override
			protected void onServerError(Context ctx, Bundle bundle) {
				mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}, mTkFragmentActivity);
		mTkFragmentActivity.startTask(request200011);
	}

	/**
	 * 业务请求的数据处理类(请求现金流量表)
	 */
	private void getDetailCashFlow() {
		Parameter params = new Parameter();
		params.addParameter("stock_code", mInfoParam.getStockCode());
		params.addParameter("market", mInfoParam.getMarket());
		Request200012 request200012 = new Request200012(params, new ResponseAction() {
			@Override
			protected void onOK(Context ctx, Bundle bundle) {
				FinanceTable financeTable = (FinanceTable) bundle.getSerializable(Request200012.BUNDLE_KEY_DETAIL_TABLE_CASH_FLOW_DATA);
				if(financeTable != null) {
					mapCach.put(GET_DETAIL_CASH_FLOW, financeTable);
					mICallBack.successCallBack(financeTable);
				}else {
					mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(R.string.errorInfo_bundle_null));
				}
			}

			@Override
			protected void onNetError(Context ctx, Bundle bundle) {

			}

			@Override
			protected void onInternalError(Context ctx, Bundle bundle) {

			}

			@Override
			protected void onServerError(Context ctx, Bundle bundle) {
				mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		},mTkFragmentActivity);
		mTkFragmentActivity.startTask(request200012);
	}

	/**
	 * 根据type返回指定的数据类型
	 * @param type		取数据的标志位
	 * @return		取到的数据（利润表,资产负债表，现金流量表三种中的一种）
	 */
	public final Object getCachList(int type) {
		// Returns null for a type not yet loaded or not one of 11, 22 or 33; type is autoboxed to
		// the Integer map key.
		return mapCach.get(type);
	}

}
