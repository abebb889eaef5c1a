/*
 * Loads a page of option underlyings in two chained requests, caches it locally and can reload it
 * on timers. newNDOTargetQuotationList first sends RequestNDO60001 with sort, order, page and
 * product-type filters. Its result only supplies market and code pairs, which are joined into the
 * stock_list of a second request, Request20000, for the quote fields. The second result has its
 * types regrouped into 60 or 61, is written to the database under mFragmentName and key 1, and is
 * then given to the ICallBack. getDataCache reads that stored data back, and onResume and onStop
 * start and stop one timer per entry of the optional modules list.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOTargetServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.RequestNDO60001;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class NDOTargetListServiceImpl extends BasicListService {
	
	/**
	 * 期权标的列表类型
	 */
	public static final int NDO_TARGET_QUOTATION_LIST_TYPE = 1;
	/**
	 * 按行情倒序
	 */
	public static final int SORT_UP = 1;
	/**
	 * 按行情正序
	 */
	public static final int SORT_DOWN = 0;
	/**
	 * 按涨幅排序
	 */
	public static final int SORT_BY_UP_PERCENT = 1;
	/**
	 * 按现价排序
	 */
	public static final int SORT_BY_NOW_PRICE = 2;
	/**
	 * 期权标的
	 */
	private String mFragmentName = "期权标的";
	/**
	 * 期权标的使用的模块
	 * 单注意：如果使用本类的地方用到了定时器，需要不停的调用getDataList方法获取数据，
	 * 且刷新组件（带有表格的组件）需要用到缓存，请指定该参数
	 * 不用到定时器或不用到缓存的，本参数为null
	 */
	private List<String> mModules = null;
	
	/**
	 * Without a modules list, onResume and onStop start and stop no timers.
	 */
	public NDOTargetListServiceImpl(TKFragmentActivity activity) {
		mTkFragmentActivity = activity;
	}
	
	/**
	 * Each module name is later turned into an Integer by getFieldValue; that Integer serves as
	 * the timer key and as the type to reload.
	 */
	public NDOTargetListServiceImpl(TKFragmentActivity activity, List<String> modules) {
		mTkFragmentActivity = activity;
		mModules = modules;
	}
	
	@Override
	public void getDataList(int type, final ICallBack callBack) {
		// Type 1 loads the first page of 20 rows, sorted by SORT_BY_UP_PERCENT with order
		// SORT_DOWN (0), for product types 60:61; other types do nothing.
		switch (type) {
		case NDO_TARGET_QUOTATION_LIST_TYPE:
			newNDOTargetQuotationList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 20, "60:61", callBack);
			break;

		default:
			break;
		}
	}
	/**
	 * 期权标的列表加载
	 * @param sort 排序方式 1：上涨幅度2：现价
	 * @param order 1:降序，0：升序
	 * @param curPage 当前页
	 * @param rowOfPage 一页行数
	 * @param inputType 请求的产品类型
	 * @param callBack
	 */
	private void newNDOTargetQuotationList(final int sort, final int order, final int curPage, final int rowOfPage, String inputType,final ICallBack callBack) {
		/**
		 * 设置接口参数
		 */
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		// Positions for the first request's ListCacheBean rows; afterwards only market and code of
		// that result are used, to build stock_list.
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("market", 2);
		mapper.put("type", 3);
		
		Parameter param = new Parameter();
		param.addParameter("field", "22:24:23:21");
		/**
		 * sort排序方式 1：上涨幅度2：现价
		 */
		param.addParameter("sort", sort + "");
		/**
		 * 1:降序，0：升序
		 */
		param.addParameter("order", order + "");
		// The ints are sent as strings, for example curPage 2 and rowOfPage 20 become "2" and
		// "20".
		param.addParameter("curPage", curPage + "");
		param.addParameter("rowOfPage", rowOfPage + "");
		param.addParameter("type", inputType);
		/**
		 * 执行请求
		 */
		mTkFragmentActivity.startTask(new RequestNDO60001(param, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				// The quote request is started only from this success handler, so a first-stage
				// failure reaches the callback once and Request20000 is never sent.
				ArrayList<ListCacheBean> list = bundle.getParcelableArrayList("RequestNDO60001"); 
				/**
				 * Bean的映射集
				 */
				Map<String, Integer> mapper = new HashMap<String, Integer>();
				// A wider map for the quote response: besides the four identity properties,
				// positions 4 to 6 fill cacheCol1 to cacheCol3.
				mapper.put("name", 0);
				mapper.put("code", 1);
				mapper.put("market", 2);
				mapper.put("type", 3);
				mapper.put("cacheCol1", 4);
				mapper.put("cacheCol2", 5);
				mapper.put("cacheCol3", 6);
				/**
				 * 请求标的列表的行情数据
				 */
				Parameter param = new Parameter();
				// Built from the first result; for example, beans with market A code 1 and market
				// B code 2 give "A:1|B:2", and an empty first result gives an empty stock_list.
				param.addParameter("stock_list", getParameterStr(list));
				param.addParameter("field", "22:24:23:21:2:3:1");
				mTkFragmentActivity.startTask(new Request20000(param, new ResponseAction() {
					
					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<ListCacheBean> list = bundle.getParcelableArrayList("Request20000"); 
						/**
						 * 按原type将标的归为60或61两类
						 */
						for (ListCacheBean cb : list) {
							// Regroups each bean by its original type. 0, 1, 2, 8, 9, 10, 16, 17
							// or 18 becomes 60, and 3, 4, 11, 12, 19 or 20 becomes 61. Any other
							// type is left unchanged and the bean stays in the list, so type 9
							// becomes 60, type 4 becomes 61 and type 5 stays 5.
							if (9 != cb.getType()
                                    && 10 != cb.getType()
                                    && cb.getType() != 0
                                    && 1 != cb.getType()
                                    && 2 != cb.getType()
                                    && 17 != cb.getType()
                                    && 18 != cb.getType()
                                    && 16 != cb.getType()
                                    && 8 != cb.getType()) {
								if (4 != cb.getType()
										&& 12 != cb.getType()
										&& 3 != cb.getType()
										&& 11 != cb.getType()
										&& 19 != cb.getType()
										&& 20 != cb.getType()) {
									// continue only skips the relabel; the bean is not removed and
									// is still written and returned.
									continue;
								} else {
									cb.setType(61);
								}
							} else {
								cb.setType(60);
							}
						}
						/**
						 * 写入数据库
						 */
						writeIntoDataBase(list, mFragmentName, "1", null);
						/**
						 * 执行回调
						 */
						callBack.successCallBack(list);
					}
					
					@Override
					protected void onServerError(Context context, Bundle bundle) {
						// A quote-stage failure reports the second response's errorCode and
						// errorInfo, and nothing is written to the database on that path.
						callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
					}
					
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
					}
					
					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
					}
				}, mapper, ListCacheBean.class));
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				// First-stage failures end the chain here, before any quote request or database
				// write.
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}, mapper, ListCacheBean.class));
	}
	
	@Override
	public void getDataList(BasicServiceParameter param, final ICallBack callBack) {
		// The cast requires a NDOTargetServiceParam; a different subclass throws
		// ClassCastException.
		NDOTargetServiceParam NDOTargetParam = (NDOTargetServiceParam) param;
		/**
		 *  参数值
		 */
		int type = NDOTargetParam.getServiceType();
		int sortBy = NDOTargetParam.getSortBy();
		int order = NDOTargetParam.getOrder();
		int curPage = NDOTargetParam.getCurPage();
		int rowOfPage = NDOTargetParam.getRowOfPage();
		String inputType = NDOTargetParam.getType();
		/**
		 * 参数异常处理
		 */
		if (type == -999 || sortBy < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0) {
			// Thrown when the service type is -999, sortBy or order is negative, or curPage or
			// rowOfPage is 0 or below; for example curPage 0 throws before any request.
			throw new ParamterWrongException();
		}
		// After validation only type 1 loads, using the caller's sort, order, page, row count and
		// product type.
		switch (type) {
		case NDO_TARGET_QUOTATION_LIST_TYPE:
			newNDOTargetQuotationList(sortBy, order, curPage, rowOfPage, inputType, callBack);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void getDataCache(int type, final ICallBack callBack) {
		switch (type) {
		case NDO_TARGET_QUOTATION_LIST_TYPE:
			// Reads page 1 with 20 rows stored under mFragmentName and key "1", the same name and
			// key the load path writes with.
			readFromDataBase(mFragmentName, "1", "1", "20", callBack);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void getDataCache(BasicServiceParameter param, final ICallBack callBack) {
		NDOTargetServiceParam NDOTargetParam = (NDOTargetServiceParam) param;
		/**
		 *  参数值
		 */
		int type = NDOTargetParam.getServiceType();
		int curPage = NDOTargetParam.getCurPage();
		int rowOfPage = NDOTargetParam.getRowOfPage();
		/**
		 * 参数异常处理
		 */
		if (type == -999 || curPage <= 0 || rowOfPage <= 0) {
			// Cache reads check only type, page and row count; sort and order are not read here.
			throw new ParamterWrongException();
		}
		switch (type) {
		case NDO_TARGET_QUOTATION_LIST_TYPE:
			// Page and row count are passed as strings, for example 3 and 50 become "3" and "50".
			readFromDataBase(mFragmentName, "1", curPage + "", rowOfPage + "", callBack);
			break;

		default:
			break;
		}
	}

	@Override
	public void refreshData(ICallBack uiCallBack) {

	}

	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {
		// Wraps uiCallBack so that success and failure are forwarded unchanged.
		getDataList(type, new ICallBack() {
			
			@Override
			public void successCallBack(Object obj) {
				uiCallBack.successCallBack(obj);
			}
			
			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				uiCallBack.failCallBack(errorCode, errorInfo);
			}
		});
	}
	
	@Override
	public void onResume() {
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				// The same Integer is the timer key, the service type to load and the observer
				// key, so onStop must derive it the same way to stop this timer.
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				startTimer(type , new TimerTask() {

					@Override
					public void run() {
						// Only types accepted by getDataList(int) produce data; for any other
						// module value the task runs but loads nothing.
						getDataList(type.intValue(), new ICallBack() {

							@Override
							public void failCallBack(String errorCode, String errorInfo) {

							}
							
							@Override
							public void successCallBack(Object obj) {
								// Each result is pushed to observers under the module's type, cast
								// to a raw ArrayList.
								notifyDataObserver(type, (ArrayList) obj);
							}
						});
					}

				}, 1000L);
			}
		}

	}
	
	@Override
	public void onStop() {
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				// Recomputes each key from the module name, so it matches the key used in
				// onResume.
				Integer type = (Integer) getFieldValue(mModules.get(i));
                stopTimer(type);
			}
		}
	}
	
	private String getParameterStr(List<ListCacheBean> list) {
		// Entries are market:code pairs joined with "|", with no separator after the last one.
		StringBuffer result = new StringBuffer();
		
		for (int i = 0; i < list.size(); i++) {
			result.append(list.get(i).getMarket()).append(":").append(list.get(i).getCode());
			if (i < list.size() - 1) {
				result.append("|");
			}
		}
		
		return result.toString();
	}

}
