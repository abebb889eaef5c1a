/*
 * Requests new-stock lists from the server and hands the results to an ICallBack, with some of
 * them also cached and pushed to data observers. Each public entry point resolves an integer type
 * code and dispatches to a private builder. Each builder fills a field mapper and a Parameter,
 * starts a request task on the activity, and routes the response bundle to the callback. The
 * quotation list is reworked before delivery: first-day open becomes a gain ratio, rows are
 * re-sorted, and the result is written to the database cache that getDataCache reads. Timed
 * refresh needs the constructor that takes module names: onResume starts one timer per module and
 * onStop stops them, and the detail and specification types need setParam to be called first.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.bean.NewStockCalendarCountBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NewStockCalendarParam;
import com.jalvirex.aqf.bean.parameter.NewStockServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request200020;
import com.jalvirex.aqf.requests.Request200021;
import com.jalvirex.aqf.requests.Request200022;
import com.jalvirex.aqf.requests.Request200023;
import com.jalvirex.aqf.requests.Request30005;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 新股列表获取类
 * 
 */
public class NewStockListServiceImpl extends BasicListService
{
	/** 新股行情列表 **/
	public static final int NEW_STOCK_QUOTATION_LIST_TYPE = 1;
	
	/** 新股日历申购列表 **/
	public static final int NEW_STOCK_CALENDAR_SUBSCRIBE_LIST_TYPE = 2;
	/** 新股日历热点列表 **/
	public static final int NEW_STOCK_CALENDAR_APPEAR_LIST_TYPE = 3;
	/** 新股日历即将上市列表 **/
	public static final int NEW_STOCK_CALENDAR_COMING_LIST_TYPE = 4;
	/** 新股日历待上市列表 **/
	public static final int NEW_STOCK_CALENDAR_UNLISTED_LIST_TYPE = 5;
	/** 新股日历退款列表 **/
	public static final int NEW_STOCK_CALENDAR_REFUNDMENT_LIST_TYPE = 6;
	/** 新股日历详细信息 **/
	public static final int NEW_STOCK_CALENDAR_DETAIL_LIST_TYPE = 7;
	/** 新股日历招股说明书列表 **/
	public static final int NEW_STOCK_CALENDAR_DETAIL_SPECIFICATION_TYPE = 8;
	/** 新股日历数量 **/
	public static final int NEW_STOCK_CALENDAR_COUNT_TYPE = 9;
	
	/**按涨幅排序*/
	public static final int SORT_BY_UP_PERCENT = 1;
	/**按最新价排序*/
	public static final int SORT_BY_NOW_PRICE = 2;
	/**升序*/
	public static final int SORT_UP = 1;
	/**降序*/
	public static final int SORT_DOWN = 0;
	
	
	/**
	 * Passed as the first argument to both readFromDataBase and writeIntoDataBase, so quotation
	 * rows are read back under the same name they were cached with.
	 */
	private String mFragmentName = "新股";

	/** 定时更新的类型 */
	private List<String> mModules = null;
	/** 请求参数 */
	private BasicServiceParameter param = null;


	/** 不带定时器的刷新数据 */
	public NewStockListServiceImpl(TKFragmentActivity tkFragmentActivity)
	{
		// Leaves mModules null, so refreshData(ICallBack) throws and onResume and onStop do
		// nothing for this instance.
		this.mTkFragmentActivity = tkFragmentActivity;
	}
	
	/**
	 * 带定时器的构造函数
	 * @param tkFragmentActivity
	 * @param modules
	 * @param refreshInterval 未使用
	 */
	public NewStockListServiceImpl(TKFragmentActivity tkFragmentActivity, List<String> modules, long refreshInterval)
	{
		this.mTkFragmentActivity = tkFragmentActivity;
		// The module names later go through getFieldValue to get type codes; refreshInterval is
		// never stored, and onResume passes a fixed 1000L to startTimer instead.
		this.mModules = modules;
	}

	@Override
	public void getDataList(int type,final ICallBack callBack)
	{
		// Any type not listed hits the empty default, so the callback is never invoked for it.
		switch (type)
		{
			case NEW_STOCK_QUOTATION_LIST_TYPE://新股行情列表
				// Fixed defaults: sort by gain, descending, page 1, 20 rows; these match the page
				// and row count that getDataCache(int) reads back.
				newStockQuotationList(SORT_BY_UP_PERCENT,SORT_DOWN,1,20,callBack);
				break;
			case NEW_STOCK_CALENDAR_SUBSCRIBE_LIST_TYPE://申购
				// The flag strings are sent unchanged as the "flag" request parameter, so each
				// calendar type is told apart by the server, not here.
				newStockCalendarList("5",callBack);
				break;
			case NEW_STOCK_CALENDAR_APPEAR_LIST_TYPE://热点
				newStockCalendarList("2", callBack);
				break;
			case NEW_STOCK_CALENDAR_COMING_LIST_TYPE://即将上市
				newStockCalendarList("4",callBack);
				break;
			case NEW_STOCK_CALENDAR_UNLISTED_LIST_TYPE://待上市
				newStockCalendarList("3",callBack);
				break;
			case NEW_STOCK_CALENDAR_REFUNDMENT_LIST_TYPE://退款
				newStockCalendarList("1",callBack);
				break;
			case NEW_STOCK_CALENDAR_DETAIL_LIST_TYPE://新股日历详细信息
				// Needs setParam to have been called with a NewStockCalendarParam; a null param
				// fails on getCode, and any other subclass fails the cast.
				NewStockCalendarParam param = (NewStockCalendarParam) getParam();
				newStockCalendarDetail(param.getCode(), param.getMarket(), callBack);
				break;
			case NEW_STOCK_CALENDAR_DETAIL_SPECIFICATION_TYPE://新股日历招股说明书列表
				NewStockCalendarParam param1 = (NewStockCalendarParam) getParam();
				getSpecificationTitle(param1.getCode(), param1.getMarket(), callBack);
				break;
			case NEW_STOCK_CALENDAR_COUNT_TYPE://新股日历数量
				getNewStockCalendarCount(callBack);
				break;
			default:
				break;
		}
	}

	/**
	 * @param param
	 * @param callBack
	 * @throws ParamterWrongException 
	 */
	@Override
	public void getDataList(BasicServiceParameter param,final ICallBack callBack)
	{
		// Callers must pass a NewStockServiceParam; otherwise the cast throws ClassCastException
		// before validation.
		NewStockServiceParam bondParam = (NewStockServiceParam) param;
		int type = bondParam.getServiceType();
		int sortBy = bondParam.getSortBy();
		int order = bondParam.getOrder();
		int curPage = bondParam.getCurPage();
		int rowOfPage = bondParam.getRowOfPage();
		
		// ParamterWrongException is thrown here with no throws clause, so it is unchecked and
		// reaches the caller directly. No request is sent when the type is -999, sortBy or order
		// is negative, or the page or row count is zero or less.
		if (type == -999 || sortBy <0 || order<0 || curPage <=0 || rowOfPage<=0) {
			throw new ParamterWrongException(); 
		}
		
		// Only the quotation type is served; other valid types pass validation but do nothing and
		// never call back.
		switch (type)
		{
			case NEW_STOCK_QUOTATION_LIST_TYPE://新股行情列表
				newStockQuotationList(sortBy,order,curPage,rowOfPage,callBack);
				break;
			default:
				break;
		}
		
	}
	
	@Override
	public void getDataCache(int type,final ICallBack callBack)
	{
		switch (type)
		{
			case NEW_STOCK_QUOTATION_LIST_TYPE://新股行情列表
				// Reads page 1 of 20 rows under the same "1" key that newStockQuotationList writes
				// with.
				readFromDataBase(mFragmentName,"1","1","20",callBack);
				break;
			default:
				break;
		}
	}
	
	
	@Override
	public void getDataCache(BasicServiceParameter param,final ICallBack callBack)
	{
		NewStockServiceParam bondParam = (NewStockServiceParam) param;
		int type = bondParam.getServiceType();
		int curPage = bondParam.getCurPage();
		int rowOfPage = bondParam.getRowOfPage();
		
		// Same checks as getDataList minus sortBy and order, since a cache read sends no sort.
		if (type == -999 || curPage <=0 || rowOfPage<=0) {
			throw new ParamterWrongException(); 
		}
		
		switch (type)
		{
			case NEW_STOCK_QUOTATION_LIST_TYPE://新股行情列表
				readFromDataBase(mFragmentName,"1",""+curPage,""+rowOfPage,callBack);
				break;
			default:
				break;
		}
	}

	/**
	 * 新股行情列表
	 * @param sort  请求列表的排序。 按涨行幅排序：1;按最新价排序：2;
	 * @param order   //排序顺序标志。 1：升序  0:降序
	 * @param curPage 当前页码
	 * @param rowOfPage     每页个数
	 * @param callBack
	 */
	private void newStockQuotationList(final int sort,final int order,final int curPage,final int rowOfPage,final ICallBack callBack) {
		// Maps bean properties to column positions 0 to 6, one for each of the seven
		// colon-separated entries in the "field" parameter below. The two lists must stay aligned
		// if either changes.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("market", 2);
		mapper.put("type", 3);
		mapper.put("cacheCol1", 4);//最新
		mapper.put("cacheCol2", 5);
		mapper.put("cacheCol3", 6);//首日开盘
		
		Parameter param = new Parameter();
		param.addParameter("field", "22:24:23:21:2:3:40");
		//请求列表的排序。 按涨行幅排序：1;按最新价排序：2;
		param.addParameter("sort", ""+sort);
		param.addParameter("order", ""+order);	//排序顺序标志。 1：升序  0:降序
		param.addParameter("curPage", ""+curPage);	//当前页码
		param.addParameter("rowOfPage", ""+rowOfPage);	//   每页个数
		
		mTkFragmentActivity.startTask(new Request30005(param, new ResponseAction()
		{
			@Override
			protected void onOK(Context context, Bundle bundle)
			{
				// The result list is read from the bundle under the request's own name.
				ArrayList<ListCacheBean> list = bundle.getParcelableArrayList("Request30005");
				/**将首日开盘价转换为相对最新价的涨幅*/
				for(ListCacheBean lcb : list)
				{
					// Any value that is not a number makes parseDouble throw NumberFormatException
					// inside onOK.
					Double openfirst = Double.parseDouble(lcb.getCacheCol3());//首日开盘
					Double now = Double.parseDouble(lcb.getCacheCol1());//最新
					// Overwrites the first-day open with the gain ratio, so both the cache and the
					// callback get the ratio and not the price. Example: open 10.0 and latest 12.0
					// give (12-10)/10 = 0.2. An open of 0 gives Infinity or NaN under double
					// arithmetic.
					lcb.setCacheCol3(""+(now - openfirst)/openfirst);//新股涨幅
				}
				
				// The local sort always keys on the derived ratio in cacheCol3; the sort argument
				// only reaches the server, while order sets the local direction.
				Collections.sort(list, new Comparator<ListCacheBean>()
				{

					@Override
					public int compare(ListCacheBean lhs, ListCacheBean rhs)
					{
						int result = 0;

						Double ljzf1 = Double.parseDouble(lhs.getCacheCol3());
						Double ljzf2 = Double.parseDouble(rhs.getCacheCol3());
						// The base result is ascending. Ratios 0.2 and 0.1 give 1, and with
						// SORT_DOWN the sign flips to -1, so 0.2 comes first. Equal values, or a
						// NaN on either side, give 0 because both comparisons are false.
						if((ljzf1-ljzf2)>0.0)//升序
						{
							result = 1;
						}
						else if((ljzf1-ljzf2) < 0.0)
						{
							result = -1;
						}
						if(order != SORT_UP)//反向修改结果
						{
							result *=-1;
						}
						
						return result;
					}
				});
				// The list is cached before the callback runs, under mFragmentName and "1";
				// curPage is not part of this write.
				writeIntoDataBase(list, mFragmentName, "1", null);
				callBack.successCallBack(list);
			}
			@Override
			protected void onServerError(Context context, Bundle bundle)
			{
				// Server, network and internal failures each pass the bundle's errorCode and
				// errorInfo to the caller's failCallBack.
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			@Override
			protected void onNetError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			@Override
			protected void onInternalError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}, mapper, ListCacheBean.class));
	}

	
	/**
	 * 获取新股日历数量
	 * @param callBack
	 **/
	private void getNewStockCalendarCount(final ICallBack callBack) {
		// Unlike the positional quotation mapper, this one maps bean properties to named response
		// fields, and the request sends no parameters.
		Map<String, String> mapper = new HashMap<String, String>();
		mapper.put("totalRefundment", "total_refundment");
		mapper.put("totalList", "total_list");
		mapper.put("totalNoList", "total_noList");
		mapper.put("totalIssueList", "total_issueList");
		mapper.put("totalSubNewStockList", "total_subNewStockList");
		
		Parameter param = new Parameter();
		mTkFragmentActivity.startTask(new Request200023(param, new ResponseAction()
		{
			@Override
			protected void onOK(Context context, Bundle bundle)
			{
				ArrayList<NewStockCalendarCountBean> list = bundle.getParcelableArrayList("Request200023");
				callBack.successCallBack(list);
			}

			// All three error handlers are empty, so a failed count request never calls back and
			// the caller gets no signal.
			@Override
			protected void onServerError(Context context, Bundle bundle)
			{
				
			}

			@Override
			protected void onNetError(Context context, Bundle bundle)
			{
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle)
			{
			}
		}, mapper, NewStockCalendarCountBean.class));
	}
	
	
	/**
	 * 新股日历详细信息
	 * 
	 * @param code
	 * @param market
	 * @param callBack
	 **/
	private void newStockCalendarDetail(final String code,final String market, final ICallBack callBack) {
		// Maps each bean property to its named response field; the request is keyed only by
		// stock_code and market.
		Map<String, String> mapper = new HashMap<String, String>();
		mapper.put("code", "stock_code");
		mapper.put("name", "stock_name");
		mapper.put("market", "market");
		mapper.put("subscribeCode", "subscribe_code");
		mapper.put("subscribeDate", "subscribe_date");
		mapper.put("applyMaxOnline", "applymax_online");
		mapper.put("ballotDate", "ballot_date");
		mapper.put("ballotRate", "ballot_rate");
		mapper.put("ballotNum", "ballot_num");
		mapper.put("refundmentDate", "refundment_date");
		mapper.put("listDate", "list_date");
		mapper.put("issuePrice", "issue_price");
		mapper.put("dilutedPeRatio", "dilutedperatio");
		mapper.put("issueVol", "issuevol");
		mapper.put("sharesOnline", "shares_online");
		mapper.put("subscribeMaxMoney", "subscribemax_money");
		mapper.put("briefIntroText", "briefintro_text");
		mapper.put("businessMajor", "business_major");
		mapper.put("issueStartDate", "issuestart_date");
		mapper.put("issueEndDate", "issueend_date");
		
		Parameter param = new Parameter();
		param.addParameter("stock_code", code);
		param.addParameter("market", market);
		mTkFragmentActivity.startTask(new Request200022(param, new ResponseAction()
		{
			@Override
			protected void onOK(Context context, Bundle bundle)
			{
				// The whole list goes to the callback with no reordering or caching.
				ArrayList<NewStockCalendarBean> list = bundle.getParcelableArrayList("Request200022");
				callBack.successCallBack(list);
			}

			@Override
			protected void onServerError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}, mapper, NewStockCalendarBean.class));
	}
	
	
	/**
	 * 获取新股招股说明书列表
	 * 
	 * @param code
	 * @param market
	 * @param callBack
	 */
	private void getSpecificationTitle(final String code, final String market, final ICallBack callBack) {
		// Titles are mapped into InfoBean rows, not calendar beans.
		Map<String, String> mapper = new HashMap<String, String>();
		mapper.put("id", "id");
		mapper.put("title", "title");
		mapper.put("updateTime", "updatetime");
		mapper.put("media", "media");

		Parameter param = new Parameter();
		param.addParameter("stock_code", code);
		param.addParameter("market", market);
		mTkFragmentActivity.startTask(new Request200021(param,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						// The parcelable list is passed straight from the bundle under the
						// request's name, with no typed local.
						callBack.successCallBack(bundle
								.getParcelableArrayList("Request200021"));
					};

					@Override
					protected void onServerError(Context context,
							Bundle bundle) {
						// Server, network and internal errors all reach the callback.
						callBack.failCallBack(
								bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle bundle) {
						callBack.failCallBack(
								bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle bundle) {
						callBack.failCallBack(
								bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
				}, mapper, InfoBean.class));
	}
	
	@Override
	public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException
	{
		// Only the constructor that takes modules sets mModules, so instances built with the
		// activity alone must use refreshData(type, uiCallBack).
		if (null == mModules)
		{
			throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}

		// One request goes out per module, and each result calls uiCallBack separately, so the UI
		// can get several success or failure calls from one refreshData call.
		for (int i = 0; i < mModules.size(); i++)
		{
			final Integer type = (Integer) getFieldValue(mModules.get(i));
			getDataList(type, new ICallBack()
			{
				@Override
				public void successCallBack(Object obj)
				{
					// Observers are updated for the module's type before the UI callback runs; the
					// cast is unchecked, so the list's element type is not tested here.
					notifyDataObserver(type,(ArrayList<ListCacheBean>)obj);
					uiCallBack.successCallBack(obj);
				}

				@Override
				public void failCallBack(String errorCode, String errorInfo)
				{
					uiCallBack.failCallBack(errorCode, errorInfo);
				}
			});
		}
	}
	
	/**
	 * 新股日历列表
	 * 
	 * @param flag
	 * @param callBack
	 **/
	private void newStockCalendarList(final String flag,final ICallBack callBack) {
		// Asks for a subset of the detail fields; the flag chosen in getDataList is the only
		// request input.
		Map<String, String> mapper = new HashMap<String, String>();
		mapper.put("code", "stock_code");
		mapper.put("name", "stock_name");
		mapper.put("market", "market");
		mapper.put("subscribeCode", "subscribe_code");
		mapper.put("subscribeDate", "subscribe_date");
		mapper.put("applyMaxOnline", "applymax_online");
		mapper.put("ballotDate", "ballot_date");
		mapper.put("ballotRate", "ballot_rate");
		mapper.put("listDate", "list_date");
		mapper.put("issuePrice", "issue_price");
		mapper.put("dilutedPeRatio", "dilutedperatio");
		
		Parameter param = new Parameter();
		param.addParameter("flag", flag);
		
		mTkFragmentActivity.startTask(new Request200020(param, new ResponseAction()
		{
			@Override
			protected void onOK(Context context, Bundle bundle)
			{
				ArrayList<NewStockCalendarBean> list = bundle.getParcelableArrayList("Request200020");
				callBack.successCallBack(list);
			}

			@Override
			protected void onServerError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle)
			{
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}, mapper, NewStockCalendarBean.class));
	}

	
	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {
		// Unlike refreshData(ICallBack), this passes results straight through and does not call
		// notifyDataObserver.
		getDataList(type, new ICallBack()
		{
			@Override
			public void successCallBack(Object obj)
			{
				uiCallBack.successCallBack(obj);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo)
			{
				uiCallBack.failCallBack(errorCode, errorInfo);
			}
		});
	}

	@Override
	public void onResume()
	{
		if (mModules != null)
		{
			for (int i = 0; i < mModules.size(); i++)
			{
				// Each timer is keyed by the type resolved from the module name; onStop resolves
				// the same names the same way to stop them.
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				// 开始定时器
				startTimer(type, new TimerTask()
				{
					@Override
					public void run()
					{
						// Timer-driven successes only update observers, and failures are dropped,
						// so no UI callback runs from here.
						getDataList(type, new ICallBack()
						{
							@Override
							public void successCallBack(Object obj)
							{
								notifyDataObserver(type,(ArrayList<ListCacheBean>)obj);
							}
							@Override
							public void failCallBack(String errorCode, String errorInfo)
							{

							}
						});
					}
				}, 1000L);
			}
		}
	}
	
	@Override
	public void onStop()
	{
		if (mModules != null)
		{
			for (int i = 0; i < mModules.size(); i++)
			{
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				// Stops only timers for types resolved from the current mModules; the list is not
				// changed between onResume and onStop here.
				stopTimer(type);
			}
		}
	}
	
	
	public BasicServiceParameter getParam()
	{
		// Read by getDataList for the detail and specification types; it is never set from inside
		// this class.
		return param;
	}
	
	public void setParam(BasicServiceParameter param)
	{
		// Must hold a NewStockCalendarParam before getDataList is called with the detail or
		// specification type.
		this.param = param;
	}
}
