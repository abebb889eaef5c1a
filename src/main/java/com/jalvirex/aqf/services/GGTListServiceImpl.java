/*
 * Loads the 港股通 stock list page by page through Request51000, tags each row, stores it in the
 * local list cache under the fragment name and list type, and hands it to the caller. Module names
 * given to the second constructor are turned into list-type integers by getFieldValue.
 * refreshData(ICallBack), onResume and onStop resolve the same names, so each module maps to one
 * timer key and one observer type. Cached pages can be read back through getDataCache without a
 * network call. With the one-argument constructor mModules is null, so no timers start and
 * refreshData(ICallBack) throws.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.GGTServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request51000;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 
 * @className GGTListServiceImpl
 * @content 港股通列表
 */
public class GGTListServiceImpl extends BasicListService {
    /** 个股列表标识 */
    public static final int GGT_STOCK_LIST_TYPE = 1;

    /* 排序字段标识 */
    public final static int SORT_BY_UP_PERCENT = 1;// 按涨跌幅排序
    public final static int SORT_BY_NOW_PRICE = 2;// 按现价排序

    /* 排序方向标识 */
    public final static int SORT_DOWN = 0;// 降序
    public final static int SORT_UP = 1;// 升序

    /** 当前Fragment名称 */
    private String mFragmentName = "港股通";

    /**
     * Module names that getFieldValue resolves into list types; null unless the two-argument
     * constructor is used.
     */
    private List<String> mModules = null;


    public GGTListServiceImpl(TKFragmentActivity tKFragmentActivity) {
        mTkFragmentActivity = tKFragmentActivity;
    }

    public GGTListServiceImpl(TKFragmentActivity tKFragmentActivity, List<String> modules) {
        mTkFragmentActivity = tKFragmentActivity;
        mModules = modules;
    }

    /**
     * 按模块标识以默认排序方式查询第一页数据
     **/
    @Override
    public void getDataList(final int type, final ICallBack callBack) {
        // With only a type, the first page of 20 rows is fetched, sorted by change percent in
        // descending order; unknown types start no request.
        switch (type) {
            case GGT_STOCK_LIST_TYPE:
                ggtStockList(GGTListServiceImpl.SORT_BY_UP_PERCENT, GGTListServiceImpl.SORT_DOWN, 1, 20, callBack);
                break;
        }
    }

    @Override
    public void getDataList(BasicServiceParameter params, ICallBack callBack) {
        GGTServiceParam param = (GGTServiceParam) params;
        final int serviceType = param.getServiceType();
        final int sort = param.getSortBy();
        final int order = param.getOrder();
        final int rowOfPage = param.getRowOfPage();
        final int curPage = param.getCurPage();
        // Rejects a missing service type (-999), a negative sort or order, and a non-positive page
        // or page size before any request is made; for example, curPage 0 throws
        // ParamterWrongException.
        if (serviceType == -999 || sort < 0 || order < 0 || curPage <= 0 ||  rowOfPage <= 0) throw new ParamterWrongException();
        switch (serviceType) {
            case GGT_STOCK_LIST_TYPE:
                ggtStockList(sort, order, curPage, rowOfPage, callBack);
                break;
        }
    }

    @Override
    public void getDataCache(final int type, final ICallBack callBack) {
        switch (type) {
            case GGT_STOCK_LIST_TYPE:
                // Reads the cached default page, page 1 with 20 rows, which matches what the
                // one-argument getDataList fetches.
                readFromDataBase(mFragmentName, String.valueOf(GGT_STOCK_LIST_TYPE), "1", "20", callBack);
                break;
        }
    }

    @Override
    public void getDataCache(BasicServiceParameter params, ICallBack callBack) {
        GGTServiceParam param = (GGTServiceParam) params;
        int serviceType = param.getServiceType();
        int curPage = param.getCurPage();
        int rowOfPage = param.getRowOfPage();
        // Sort and order are not checked here because the cache read takes only page and page
        // size.
        if (serviceType == -999 || curPage <= 0 ||  rowOfPage <= 0) throw new ParamterWrongException();
        switch (serviceType) {
            case GGT_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, String.valueOf(GGT_STOCK_LIST_TYPE), curPage + "", rowOfPage + "", callBack);
                break;
        }
    }

    /**
     * 港股通股票列表
     * @param column
     * @param desc
     * @param page
     * @param rows
     * @param callBack 回调
     */
    private void ggtStockList(int column, int desc, int page, int rows, final ICallBack callBack) {
        // The mapper has five positions, 0 to 4, one for each of the five entries in field.
        Map<String, Object> mapper = new HashMap<String, Object>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("cacheCol1", 2);
        mapper.put("cacheCol2", 3);
        mapper.put("cacheCol3", 4);
        Parameter param = new Parameter();
        param.addParameter("field", "22:24:2:3:1");
        param.addParameter("sort", String.valueOf(column));
        param.addParameter("order", String.valueOf(desc));
        param.addParameter("curPage", String.valueOf(page));
        param.addParameter("rowOfPage", String.valueOf(rows));
        ResponseAction responseAction = new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle resultData) {
                ArrayList<ListCacheBean> result = resultData.getParcelableArrayList("Request51000");
                for (ListCacheBean lcb : result) {
                    // Every row is tagged with type -2 and market HK before caching, so the
                    // database copy and the list given to the callback carry the same tags.
                    lcb.setType(-2);
                    lcb.setMarket("HK");
                }
                
                // 数据写数据库
                writeIntoDataBase(result, mFragmentName, String.valueOf(GGT_STOCK_LIST_TYPE), null);
                // Success is reported only after writeIntoDataBase has been called with the tagged
                // rows.
                callBack.successCallBack(result);
            }

            @Override
            protected void onServerError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"), resultData.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }
        };
        Request51000 request = new Request51000(param, responseAction, mapper, ListCacheBean.class);// 港股通
        mTkFragmentActivity.startTask(request);
    }

    @Override
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // This overload needs the module list from the two-argument constructor.
        if (mModules == null) throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
        for (int i = 0; i < mModules.size(); i++) {
        	Object obj = getFieldValue(mModules.get(i));
        	// getFieldValue must yield an Integer for each module name, or the cast throws
        	// ClassCastException.
        	final Integer type = (Integer)obj;
            // Each module fetches its default first page, and uiCallBack is called once per module
            // outcome, so two modules mean two calls. Each success also notifies observers under
            // that module's type.
            getDataList(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    notifyDataObserver(type, (ArrayList<ListCacheBean>)obj);
                    uiCallBack.successCallBack(obj);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    uiCallBack.failCallBack(errorCode, errorInfo);
                }
            });
        }
    }

    @Override
    public void refreshData(int type, final ICallBack uiCallBack) {
        // Unlike refreshData(ICallBack), this only forwards the result and does not notify data
        // observers.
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
                Object obj = getFieldValue(mModules.get(i));
                final Integer type = (Integer)obj;
                // Each module gets its own timer keyed by its type, with 1000L as the delay
                // argument where the other services pass 0L.
                startTimer(type, new TimerTask() {
                    @Override
                    public void run() {
                        getDataList(type, new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                notifyDataObserver(type, (ArrayList<ListCacheBean>)obj);
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorInfo) {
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
                // Resolves the names again to the same Integer keys used by onResume, so each
                // timer started there is stopped here.
                Object obj = getFieldValue(mModules.get(i));
                Integer type= (Integer)obj;
                stopTimer(type);
            }
        }

    }

}
