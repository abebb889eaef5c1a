/*
 * Fetches one page of index quotations from a remote request and caches each successful page under
 * the table name mFragmentName with tag "1" before handing it to the caller; getDataCache reads
 * pages back from that cache. Both getDataList overloads send only type INDEX_QUOTATION_LIST_TYPE
 * to IndexQuotationList, and any other type returns without calling back. With the module-list
 * constructor, refreshData and onResume turn each module name into a type through getFieldValue,
 * fetch that type and notify observers; onResume starts one timer per type. onStop resolves the
 * same names to stop those timers, so the list must be unchanged between the two calls.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.IndexServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request21000;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 指数
 */
public class IndexListServiceImpl extends BasicListService {
	// 指数排序 normal/升/降
	public static final int SORT_NORMAL = 2;
	public static final int SORT_UP = 1;
	public static final int SORT_DOWN = 0;
	// 指数排序字段 ：涨跌幅/最新价
	public static final int SORT_BY_UP_PERCENT = 1;
	public static final int SORT_BY_NOW_PRICE = 2;

	// 指数列表
	public static final int INDEX_QUOTATION_LIST_TYPE = 1;

	/**
	 * Used as the cache table name for both writes and reads, so every page of this service shares
	 * one table.
	 */
	private String mFragmentName = "指数";

	/**
	 * Stays null with the one-argument constructor, which makes the no-type refreshData throw and
	 * turns onResume and onStop into no-ops.
	 */
	private List<String> mModules = null;

	public IndexListServiceImpl(TKFragmentActivity activity) {
		mTkFragmentActivity = activity;
	}

	public IndexListServiceImpl(TKFragmentActivity activity, List<String> modules) {
		mTkFragmentActivity = activity;
		mModules = modules;
	}

	/**
	 * 界面初始化，获得行情数据
	 * 
	 * @param type
	 * @param callBack
	 */
	@Override
	public void getDataList(int type, ICallBack callBack) {
		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE:
			// Default request: page 1, 20 rows, sorted by rise/fall percent in descending order.
			IndexQuotationList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 20, callBack);
			break;
		default:
			break;
		}

	}

	/**
	 * 根据开发人员配置参数获得配置数据
	 * 
	 * @param parameter
	 * @param callBack
	 * @throws ParamterWrongException
	 */
	@Override
	public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {
		int type = ((IndexServiceParam) parameter).getServiceType();
		int sortType = ((IndexServiceParam) parameter).getSortBy();
		int sortWay = ((IndexServiceParam) parameter).getOrder();
		int curPage = ((IndexServiceParam) parameter).getCurPage();
		int rowOfPage = ((IndexServiceParam) parameter).getRowOfPage();

		// Every bound is checked before any request starts, so bad input fails on the caller's
		// thread with no callback; for example, curPage 0 or sortWay -1 throws here.
		if (type == -999 || sortType < 0 || sortWay < 0 || curPage <= 0 || rowOfPage <= 0) {
			// 指数类型等于-999、排序参数小于0、curPage <=0或者 rowOfPage <= 0的话，都返回异常
			throw new ParamterWrongException();
		}

		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE:
			IndexQuotationList(sortType, sortWay, curPage, rowOfPage, callBack);
			break;
		default:
			break;
		}

	}

	/**
	 * 读取缓存数据
	 * 
	 * @param type
	 *            指数类型
	 * @param callBack
	 */
	@Override
	public void getDataCache(int type, ICallBack callBack) {

		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE:
			// Reads the same table and tag "1" that IndexQuotationList writes, fixed to the
			// default first page of 20 rows.
			readFromDataBase(mFragmentName, "1", "1", "20", callBack); // 读取缓存数据，参数意义：表名，标识，当前页，每页记录数量
			break;

		default:
			break;
		}

	}

	/**
	 * 读取缓存数据
	 * 
	 * @param parameter
	 * @param callBack
	 */
	@Override
	public void getDataCache(BasicServiceParameter parameter, ICallBack callBack) {

		int type = ((IndexServiceParam) parameter).getServiceType();
		int curPage = ((IndexServiceParam) parameter).getCurPage();
		int rowOfPage = ((IndexServiceParam) parameter).getRowOfPage();

		// Sort fields are not checked here because reading the cache does not use them; only the
		// type and the paging values must be valid.
		if (type == -999 || curPage <= 0 || rowOfPage <= 0) {

			throw new ParamterWrongException();
		}

		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE:

			readFromDataBase(mFragmentName, "1", curPage + "", rowOfPage + "", callBack);// 参数意义：表名，标识，当前页，每页记录数量

			break;

		default:
			break;
		}

	}

	/**
	 * 获得指数行情列表
	 * 
	 * @param sort
	 * @param sortWay
	 * @param curPage
	 * @param rowOfPage
	 * @param callBack
	 */
	private void IndexQuotationList(int sort, int sortWay, int curPage, int rowOfPage, final ICallBack callBack) {
		// Maps ListCacheBean property names to integer positions; Request21000 gets this map
		// together with ListCacheBean.class to build the result list.
		Map<String, Integer> mapping = new HashMap<String, Integer>();
		mapping.put("name", 0);
		mapping.put("code", 1);
		mapping.put("market", 2);
		mapping.put("type", 3);
		mapping.put("cacheCol1", 4);// 存储 当前价
		mapping.put("cacheCol2", 5);// 存储 涨跌幅
		mapping.put("cacheCol3", 6);// 存储 涨跌

		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:23:21:2:3:1");// 22：当前价，24：涨跌幅，23：涨跌，21：昨收，2：简称，3：三种市场
		parameter.addParameter("type", "7:15");// 7：沪深股市指数，8：香港主板指数，15：美股指数
		parameter.addParameter("sort", sort + "");// 排序字段，由上方的SORT_BY_UP_PERCENT，SORT_BY_NOW_PRICE来表示
		parameter.addParameter("order", sortWay + "");// 排序方式，由上方的SORT_NORMAL，SORT_UP，SORT_DOWN来表示
		parameter.addParameter("curPage", curPage + "");// 当前页
		parameter.addParameter("rowOfPage", rowOfPage + "");// 当前页的行数

		mTkFragmentActivity.startTask(new Request21000(parameter, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle data) {

				// The result list is stored in the Bundle under the request's class name.
				ArrayList<ListCacheBean> mListCacheBean = data.getParcelableArrayList("Request21000");

				// Runs before the success callback, so a getDataCache call made from that callback
				// already finds this page.
				writeIntoDataBase(mListCacheBean, mFragmentName, "1", null);// 写入数据库缓存，tag为null
				callBack.successCallBack(mListCacheBean);
			}

			@Override
			protected void onServerError(Context context, Bundle data) {
				// The server, network and internal error paths all pass the Bundle's errorCode and
				// errorInfo to the callback unchanged.
				callBack.failCallBack(data.getString("errorCode"),data.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"),data.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"),data.getString("errorInfo"));
			}

		}, mapping, ListCacheBean.class));
	}

	/**
	 * 刷新整个模块的 数据
	 */
	@Override
	public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {

		// This overload needs the module list to know which types to fetch; without one, use
		// refreshData(type, uiCallBack).
		if (mModules == null) {
			throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}

		for (int i = 0; i < mModules.size(); i++) {

			// getFieldValue's result is cast to Integer and unboxed when passed to getDataList, so
			// a null result throws before any request starts.
			Integer type = (Integer) getFieldValue(mModules.get(i));

			getDataList(type, new ICallBack() {

				@Override
				public void successCallBack(Object obj) {

					// Observers are told first, then the UI, so uiCallBack hears once for each
					// module in the list.
					notifyDataObserver(type, (ArrayList) obj);

					uiCallBack.successCallBack(obj);
				}

				@Override
				public void failCallBack(String code, String info) {
					uiCallBack.failCallBack(code, info);
				}

			});
		}

	}

	/**
	 * 刷新整个模块的 数据
	 */
	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {

		// Unlike the no-type overload, this only passes the result to uiCallBack and does not
		// notify data observers.
		getDataList(type, new ICallBack() {
			@Override
			public void successCallBack(Object obj) {
				uiCallBack.successCallBack(obj);
			}

			@Override
			public void failCallBack(String code, String info) {
				uiCallBack.failCallBack(code, info);
			}
		});
	}

	/**
	 * 开启定时器
	 */
	@Override
	public void onResume() {
		if (mModules != null) {

			for (int i = 0; i < mModules.size(); i++) {

				final Integer type = (Integer) getFieldValue(mModules.get(i));

				// Each timer is keyed by its module's type and given 1000 as its timing argument.
				startTimer(type, new TimerTask() {

					@Override
					public void run() {

						getDataList(type, new ICallBack() {

							@Override
							public void successCallBack(Object obj) {
								notifyDataObserver(type, (ArrayList) obj);
							}

							// Failed polls are dropped, so observers only ever receive successful
							// pages.
							@Override
							public void failCallBack(String code, String info) {
							}

						});
					}
				}, 1000);

			}

		}
	}

	/**
	 * 关闭定时器
	 */
	@Override
	public void onStop() {
		if (mModules != null) {

			for (int i = 0; i < mModules.size(); i++) {

				// Resolves the names the same way onResume did, so stopTimer gets the same keys
				// startTimer was given.
				Integer type = (Integer) getFieldValue(mModules.get(i));

				stopTimer(type);
			}

		}
	}
}
