/*
 * Fetches stock detail data (news, report and notice lists and single items, a company profile, a
 * financial request and shareholder makeup) by starting numbered request tasks on the host
 * activity and handing the results to an ICallBack. getDataList reads the service type from the
 * detail parameter and routes it to one private fetcher. Each fetcher builds a Parameter, and most
 * also build a field map and bean class, then reacts in a ResponseAction. Non-empty successful
 * results of most fetchers are kept in a map keyed by service type, so getCachList can return the
 * last one. List fetches share a timestamp field so that only the newest response reaches the
 * callback, and the shareholder fetch chains two requests.
 */
package com.jalvirex.aqf.info.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.info.beans.ProfileBean;
import com.jalvirex.aqf.info.beans.ShareHolderBean;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.info.requests.Request200000;
import com.jalvirex.aqf.info.requests.Request200001;
import com.jalvirex.aqf.info.requests.Request200003;
import com.jalvirex.aqf.info.requests.Request200004;
import com.jalvirex.aqf.info.requests.Request200005;
import com.jalvirex.aqf.info.requests.Request200013;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockDetailInfoServiceImpl extends BasicDetailService {

	/**
	 * Service type codes read from InfoParam.getServiceType(): getDataList routes 1, 3 and 5 to
	 * the list fetch, 2, 4 and 6 to the single-item fetch, and 7 to 9 each to its own fetcher; the
	 * same codes key mapCach.
	 */
	public final static int GET_NEW_LIST = 1;

	public final static int GET_SINGLE_NEW = 2;

	public final static int GET_REPORT_LIST = 3;

	public final static int GET_SINGLE_REPORT = 4;

	public final static int GET_NOTICE_LIST = 5;

	public final static int GET_SINGLE_NOTICE = 6;

	public final static int GET_PROFILE = 7;

	public final static int GET_FINANCIAL_AFFAIRS = 8;

	public final static int GET_SHAREHOLDER = 9;

	/**
	 * Last stored result per service type, keyed by the list type code for list fetches and by
	 * GET_PROFILE, GET_FINANCIAL_AFFAIRS and GET_SHAREHOLDER for the others; single-item results
	 * are never stored, and entries are overwritten, never removed.
	 */
	private Map<Integer, Object> mapCach = new HashMap<>();

	/**
	 * Time in milliseconds of the most recent getInfoList call; a list response is delivered only
	 * if it was requested at this same time.
	 */
	private long mLastClickTime;

	/**
	 * Stores the activity in the inherited mTkFragmentActivity field, through which every fetcher
	 * starts its request task.
	 */
	public StockDetailInfoServiceImpl(TKFragmentActivity basicActivity) {
		this.mTkFragmentActivity = basicActivity;
	}

	@Override
	public void refreshData(ICallBack CallBack) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public final void getDataList(ICallBack callBack) {
		// The cast requires the detail parameter to be an InfoParam; any other type throws
		// ClassCastException here.
		InfoParam param = (InfoParam) this.getDetailParam();
		int type = param.getServiceType();
		switch (type) {
		case GET_NEW_LIST:
		case GET_REPORT_LIST:
		case GET_NOTICE_LIST:
			getInfoList(param, callBack);
			break;
		case GET_SINGLE_NEW:
		case GET_SINGLE_REPORT:
		case GET_SINGLE_NOTICE:
			getSingleInfo(param, callBack);
			break;
		case GET_PROFILE:
			getProfile(param, callBack);
			break;
		case GET_FINANCIAL_AFFAIRS:
			getFinancialAffairs(param, callBack);
			break;
		case GET_SHAREHOLDER:
			getShareholder(param, callBack);
			break;
		// An unknown type starts no request, so the callback is never invoked.
		default:
			break;
		}
	}

	/**
	 * 获取快讯报告公告列表
	 * 
	 * @param param
	 */
	private void getInfoList(final InfoParam param, final ICallBack callBack) {
		final Map<String, String> mapField = new HashMap<>();
		// Captured per call and compared in onOK: if calls are made at 1000 and 1200 ms, the
		// response for 1000 arrives after mLastClickTime became 1200 and is dropped.
		final Long clickTime = System.currentTimeMillis();
		mLastClickTime = clickTime;
		// The map pairs names used to fill InfoBean items; only updateTime and updatetime differ,
		// and only by case.
		mapField.put("id", "id");
		mapField.put("title", "title");
		mapField.put("updateTime", "updatetime");
		mapField.put("media", "media");

		Parameter parameter = new Parameter();
		parameter.addParameter("catalogid", param.getCatalogId());
		parameter.addParameter("query_flag",
				String.valueOf(param.getQueryFlag()));
		parameter.addParameter("stock_code", param.getStockCode());
		parameter.addParameter("market", param.getMarket());
		// Paging comes from the param: curpage is the page number and rowofpage the page size,
		// both sent as strings.
		parameter.addParameter("curpage", String.valueOf(param.getCurPage()));
		parameter.addParameter("rowofpage",
				String.valueOf(param.getPageSize()));
		parameter.addParameter("clickTime", String.valueOf(clickTime));

		mTkFragmentActivity
				.startTask(new Request200000(parameter, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle data) {
						// 只处理最近一次请求的返回
						if (clickTime == mLastClickTime){
							// An empty list is not cached, which leaves the previously cached list
							// in place, but it is still passed to the callback.
							if (data.getParcelableArrayList(
									"Request200000").size() != 0) {
								mapCach.put(param.getServiceType(),
										data.getParcelableArrayList("Request200000"));
							}
							callBack.successCallBack(data.getParcelableArrayList(
									"Request200000"));
						}

					}

					@Override
					protected void onNetError(Context context, Bundle data) {
					}

					@Override
					protected void onServerError(Context context, Bundle data) {
						// Server errors pass errorCode and errorInfo from the response bundle to
						// failCallBack; every fetcher here does the same.
						callBack.failCallBack(data.getString("errorCode"),
								data.getString("errorInfo"));

					}

					@Override
					protected void onInternalError(Context context, Bundle data) {
					}
				}, mapField, InfoBean.class));
	}

	/**
	 * 获取（新闻，公告，报告）详情
	 * 
	 * @param param
	 */
	private void getSingleInfo(InfoParam param, final ICallBack callBack) {
		// The detail fetch asks only for content by id and caches nothing, so getCachList returns
		// null for types 2, 4 and 6.
		Map<String, String> mapField = new HashMap<>();
		mapField.put("content", "content");
		Parameter parameter = new Parameter();
		parameter.addParameter("id", param.getId());
		mTkFragmentActivity
				.startTask(new Request200001(parameter, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle data) {
						callBack.successCallBack(data.getParcelableArrayList(
								"Request200001"));
					}

					@Override
					protected void onNetError(Context context, Bundle data) {
					}

					@Override
					protected void onServerError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"),
								data.getString("errorInfo"));

					}

					@Override
					protected void onInternalError(Context context, Bundle data) {
					}
				}, mapField, InfoBean.class));
	}

	/**
	 * 获取个股简介
	 * 
	 * @param param
	 */
	private void getProfile(final InfoParam param, final ICallBack callBack) {
		Map<String, String> mapField = new HashMap<>();
		mapField.put("company_name", "company_name");
		mapField.put("list_date", "list_date");
		mapField.put("issue_price", "issue_price");
		mapField.put("issuevol", "issuevol");
		mapField.put("state", "state");
		mapField.put("onelevel_name", "onelevel_name");
		mapField.put("businessMajor", "businessMajor");
		mapField.put("company_text", "company_text");
		Parameter parameter = new Parameter();
		parameter.addParameter("market", param.getMarket());
		parameter.addParameter("stock_code", param.getStockCode());
		mTkFragmentActivity
				.startTask(new Request200003(parameter, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle data) {
						// As with lists, an empty profile result is not cached but is still
						// delivered.
						if (data.getParcelableArrayList("Request200003").size() != 0) {
							mapCach.put(GET_PROFILE, data.getParcelableArrayList("Request200003"));
						}
						callBack.successCallBack(data.getParcelableArrayList(
								"Request200003"));
					}

					@Override
					protected void onNetError(Context context, Bundle data) {
					}

					@Override
					protected void onServerError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"),
								data.getString("errorInfo"));

					}

					@Override
					protected void onInternalError(Context context, Bundle data) {
					}
				}, mapField, ProfileBean.class));

	}

	/**
	 * 获取个股财务要闻
	 * 
	 * @param param
	 */
	private void getFinancialAffairs(InfoParam param, final ICallBack callBack) {
		Parameter parameter = new Parameter();
		parameter.addParameter("market", param.getMarket());
		parameter.addParameter("stock_code", param.getStockCode());
		// Unlike the other requests, this one is given the activity instead of a field map and
		// bean class, and its whole response Bundle is cached and delivered.
		mTkFragmentActivity.startTask(new Request200013(parameter,
				new ResponseAction() {

					@Override
					protected void onInternalError(Context context, Bundle data) {

					}

					@Override
					protected void onNetError(Context context, Bundle data) {

					}

					@Override
					protected void onOK(Context context, Bundle data) {
						// A null bundle is not cached but is still passed to successCallBack.
						if (data != null) {
							mapCach.put(GET_FINANCIAL_AFFAIRS, data);
						}
						callBack.successCallBack(data);

					}

					@Override
					protected void onServerError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"),
								data.getString("errorInfo"));
					}

				}, mTkFragmentActivity));
	}

	/**
	 * 获取股东构成情况
	 * 
	 * @param param
	 */
	private void getShareholder(final InfoParam param,
			final ICallBack callBack) {
		// Holds two result lists in order, index 0 the summary rows from Request200004 and index 1
		// the holder rows from Request200005; both nested callbacks share it.
		final List<List<ShareHolderBean>> list = new ArrayList<>();
		Map<String, String> mapFields01 = new HashMap<>();
		mapFields01.put("totalShareCapital", "total_share");
		mapFields01.put("flowA", "afloats");
		mapFields01.put("numberOfShareholders", "shNum");
		mapFields01.put("perCapitaHoldings", "average_holdSum");
		Parameter parameter = new Parameter();
		parameter.addParameter("market", param.getMarket());
		parameter.addParameter("stock_code", param.getStockCode());
		mTkFragmentActivity
				.startTask(new Request200004(parameter, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle data) {

						// The second request starts only after the first succeeds, which fixes the
						// index order of list.
						list.add(data.getParcelableArrayList("Request200004"));
						Map<String, String> mapFields02 = new HashMap<>();
						mapFields02.put("nameOfShareholder", "SHList");
						mapFields02.put("proportionOfShareholders",
								"pctOfTotalShares");
						mapFields02.put("change", "Change");
						Parameter parameter = new Parameter();
						parameter.addParameter("market", param.getMarket());
						parameter.addParameter("stock_code",
								param.getStockCode());
						mTkFragmentActivity.startTask(new Request200005(
								parameter, new ResponseAction() {

									@Override
									protected void onOK(Context context,
											Bundle data) {

										list.add(data.getParcelableArrayList("Request200005"));

										// Both lists must be non-empty; otherwise the caller gets
										// a new empty list and the shareholder cache keeps its old
										// value.
										if (list.get(0).size() == 0
												|| list.get(1).size() == 0) {
											callBack.successCallBack(new ArrayList<>());
										} else {
											callBack.successCallBack(list);
											mapCach.put(GET_SHAREHOLDER, list);
										}

									}

									@Override
									protected void onNetError(Context context,
											Bundle data) {
									}

									@Override
									protected void onServerError(
											Context context, Bundle data) {
										callBack.failCallBack(
												data.getString("errorCode"),
												data.getString("errorInfo"));

									}

									@Override
									protected void onInternalError(
											Context context, Bundle data) {
									}
								}, mapFields02, ShareHolderBean.class));

					}

					@Override
					protected void onNetError(Context context, Bundle data) {
					}

					@Override
					protected void onServerError(Context context, Bundle data) {
						callBack.failCallBack(data.getString("errorCode"),
								data.getString("errorInfo"));

					}

					@Override
					protected void onInternalError(Context context, Bundle data) {
					}
				}, mapFields01, ShareHolderBean.class));
	}

	/**
	 * Returns null for a type never cached. Callers cast by type: a parcelable list for 1, 3, 5
	 * and 7, a Bundle for 8, and a list of two ShareHolderBean lists for 9.
	 */
	public final Object getCachList(int type) {
		return mapCach.get(type);

	}
}
