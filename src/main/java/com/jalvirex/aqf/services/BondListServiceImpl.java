/*
 * Fetches four kinds of bond lists from the quotation server with Request30003 and caches each
 * result under the group name in mFragmentName, with the list type as position. getDataList picks
 * one of four request builders by type, using either fixed defaults or the paging and sort values
 * from a BondServiceParam, and getDataCache reads the same cache slots back. When built with
 * module names, those names are resolved by reflection to type constants, and onResume and onStop
 * start and stop one repeating timer per type whose results go to registered observers. Results
 * and errors reach callers through ICallBack.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.BondServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request30003;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 债券列表类
 */
public class BondListServiceImpl extends BasicListService {

    // 债券类型
    /** 国债列表 */
    public static final int NATIONAL_BOND_STOCK_LIST_TYPE = 1;

    /** 企业债列表 */
    public static final int BUSINESS_DEBT_STOCK_LIST_TYPE = 2;

    /** 可转债列表 */
    public static final int CONVERTIBLE_BOND_STOCK_LIST_TYPE = 3;

    /** 回购债列表 */
    public static final int BUY_BACK_STOCK_LIST_TYPE = 4;

    // 排序方式
    /** 排序字段：涨幅 */
    public static final int SORT_BY_UP_PERCENT = 1;

    /** 排序字段：现价 */
    public static final int SORT_BY_NOW_PRICE = 2;

    // 排序方式
    /** 排序方式：降序 */
    public static final int SORT_DOWN = 0;

    /** 排序方式：升序 */
    public static final int SORT_UP = 1;

    /**
     * Group name for every cache read and write here; together with the list type as position it
     * selects one slot, e.g. group 债券 and position "3" for convertible bonds.
     */
    private String mFragmentName = "债券";

    /**
     * 定时刷新返回数据界面功能需要
     */
    private List<String> mModules = null;

    /**
     * @param activity
     */
    public BondListServiceImpl(TKFragmentActivity activity) {
        // Without modules, refreshData(ICallBack) throws and onResume and onStop do nothing.
        mTkFragmentActivity = activity;
    }

    /**
     * @param activity
     * @param modules  定时刷新返回界面的功能需要
     */
    public BondListServiceImpl(TKFragmentActivity activity,
                               List<String> modules, long refreshInterval) {
        mTkFragmentActivity = activity;
        // Each entry must name one of this class's int constants, such as
        // "BUY_BACK_STOCK_LIST_TYPE", because getFieldValue resolves it to the list type.
        mModules = modules;
    }

    @Override
    public void getDataList(int type, ICallBack uiCallBack) {
        // A type outside 1 to 4 matches no case, so nothing is requested and uiCallBack is never
        // called.
        switch (type) {
            case NATIONAL_BOND_STOCK_LIST_TYPE:
                // Defaults are sorted by rise percentage, descending, first page, five rows.
                nationalBondStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 5, uiCallBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE:
                businessDebtStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 5, uiCallBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE:
                convertibleBondStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 5, uiCallBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE:
                buyBackStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 5, uiCallBack);
                break;
        }
    }

    @Override
    public void getDataList(BasicServiceParameter basicParam, ICallBack uiCallBack) {
        // The cast throws ClassCastException for any other BasicServiceParameter subtype.
        BondServiceParam bondParam = (BondServiceParam) basicParam;
        int type = bondParam.getServiceType();
        int sort = bondParam.getSortBy();
        int order = bondParam.getOrder();
        int curPage = bondParam.getCurPage();
        int rowOfPage = bondParam.getRowOfPage();
        // -999 is treated as an unset type; sort and order must be zero or more and both paging
        // values at least one, so curPage 0 is rejected. Values are not checked against the
        // constants, and an unknown type that passes still does nothing.
        if(type==-999||sort<0||order<0||curPage<=0||rowOfPage<=0){
            throw new ParamterWrongException();
        }
        switch (type) {
            case NATIONAL_BOND_STOCK_LIST_TYPE:
                nationalBondStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE:
                businessDebtStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE:
                convertibleBondStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE:
                buyBackStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
        }
    }


    @Override
    public void getDataCache(int type, ICallBack calBack) {
        switch (type) {
            case NATIONAL_BOND_STOCK_LIST_TYPE:
                // Reads the slot that the default fetch for this type writes, asking for page "1"
                // with "5" rows.
                readFromDataBase(mFragmentName, "" + NATIONAL_BOND_STOCK_LIST_TYPE, "1", "5", calBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "" + BUSINESS_DEBT_STOCK_LIST_TYPE, "1", "5", calBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "" + CONVERTIBLE_BOND_STOCK_LIST_TYPE, "1", "5", calBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "" + BUY_BACK_STOCK_LIST_TYPE, "1", "5", calBack);
                break;
            default:

        }

    }

    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack calBack) {
        BondServiceParam bondParam = (BondServiceParam) param;
        int type = bondParam.getServiceType();
        int curPage = bondParam.getCurPage();
        int rowOfPage = bondParam.getRowOfPage();
        // Sort and order are not validated here because the cache read takes only paging, not
        // ordering.
        if (type==(-999)||curPage<=0||rowOfPage<=0){
            throw new ParamterWrongException();
        }
        switch (type){
            case NATIONAL_BOND_STOCK_LIST_TYPE:
                // Paging goes to the query as strings; curPage 2 and rowOfPage 10 become "2" and
                // "10".
                readFromDataBase(mFragmentName, "" + NATIONAL_BOND_STOCK_LIST_TYPE, "" + curPage, "" + rowOfPage, calBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "" + BUSINESS_DEBT_STOCK_LIST_TYPE, "" + curPage, "" + rowOfPage, calBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "" + CONVERTIBLE_BOND_STOCK_LIST_TYPE, "" + curPage, "" + rowOfPage, calBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "" + BUY_BACK_STOCK_LIST_TYPE, "" + curPage, "" + rowOfPage, calBack);
                break;
        }


    }

    /**
     * 国债
     */
    private void nationalBondStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        // Maps each ListCacheBean property to a column index in a response row; the seven indexes
        // 0 to 6 match the count of colon-separated entries in the field list below.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("type", 2);
        mapper.put("market", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter param = new Parameter();
        param.addParameter("field", "22:24:21:23:2:3:1");
        param.addParameter("sort", "" + sort);
        param.addParameter("order", "" + order);
        param.addParameter("curPage", "" + curPage);
        param.addParameter("rowOfPage", "" + rowOfPage);
        // The four builders differ only in this request type code and in the cache position
        // written in onOK.
        param.addParameter("type", "21");

        mTkFragmentActivity.startTask(new Request30003(param, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {

                // The parsed list is read from the bundle under Request30003's simple class name.
                ArrayList<ListCacheBean> nextCallBackObj = bundle.getParcelableArrayList(Request30003.class.getSimpleName());
                // The cache write gets a null callback and is not awaited, so the caller receives
                // the list at once while the database update runs in the background; it is skipped
                // when caching is turned off.
                writeIntoDataBase(nextCallBackObj, mFragmentName, "" + NATIONAL_BOND_STOCK_LIST_TYPE, null);
                callBack.successCallBack(nextCallBackObj);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // Server, network and internal errors all forward the bundle's errorCode and
                // errorInfo unchanged, so the caller cannot tell the three apart.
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

    /**
     * 企业债
     */
    private void businessDebtStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("type", 2);
        mapper.put("market", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter param = new Parameter();
        param.addParameter("field", "22:24:21:23:2:3:1");
        param.addParameter("sort", "" + sort);
        param.addParameter("order", "" + order);
        param.addParameter("curPage", "" + curPage);
        param.addParameter("rowOfPage", "" + rowOfPage);
        param.addParameter("type", "22");
        mTkFragmentActivity.startTask(new Request30003(param, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {

                ArrayList<ListCacheBean> nextCallBackObj = bundle.getParcelableArrayList(Request30003.class.getSimpleName());
                // Cached at position 2, the slot getDataCache reads for business debt.
                writeIntoDataBase(nextCallBackObj, mFragmentName, "" + BUSINESS_DEBT_STOCK_LIST_TYPE, null);
                callBack.successCallBack(nextCallBackObj);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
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

    /**
     * 可转债
     */
    private void convertibleBondStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("type", 2);
        mapper.put("market", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter param = new Parameter();
        param.addParameter("field", "22:24:21:23:2:3:1");
        param.addParameter("sort", "" + sort);
        param.addParameter("order", "" + order);
        param.addParameter("curPage", "" + curPage);
        param.addParameter("rowOfPage", "" + rowOfPage);
        param.addParameter("type", "23");
        mTkFragmentActivity.startTask(new Request30003(param, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {

                ArrayList<ListCacheBean> nextCallBackObj = bundle.getParcelableArrayList(Request30003.class.getSimpleName());
                // Cached at position 3, the convertible-bond slot.
                writeIntoDataBase(nextCallBackObj, mFragmentName, "" + CONVERTIBLE_BOND_STOCK_LIST_TYPE, null);
                callBack.successCallBack(nextCallBackObj);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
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

    /**
     * 回购债
     */
    private void buyBackStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("type", 2);
        mapper.put("market", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter param = new Parameter();
        param.addParameter("field", "22:24:21:23:2:3:1");
        param.addParameter("sort", "" + sort);
        param.addParameter("order", "" + order);
        param.addParameter("curPage", "" + curPage);
        param.addParameter("rowOfPage", "" + rowOfPage);
        param.addParameter("type", "24");
        mTkFragmentActivity.startTask(new Request30003(param, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {

                ArrayList<ListCacheBean> nextCallBackObj = bundle.getParcelableArrayList(Request30003.class.getSimpleName());
                // Cached at position 4, the buy-back slot.
                writeIntoDataBase(nextCallBackObj, mFragmentName, "" + BUY_BACK_STOCK_LIST_TYPE, null);
                callBack.successCallBack(nextCallBackObj);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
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
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // Requires the constructor that takes modules; callers with a single type use
        // refreshData(int, ICallBack).
        if (mModules == null) {
            throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
        }
        for (int i = 0; i < mModules.size(); i++) {
            // Resolves the module name to its constant, e.g. "CONVERTIBLE_BOND_STOCK_LIST_TYPE"
            // gives 3; a name with no matching field gives null, and unboxing it for getDataList
            // throws NullPointerException.
            final Integer type = (Integer) getFieldValue(mModules.get(i));
            getDataList(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    ArrayList<ListCacheBean> tempList = (ArrayList<ListCacheBean>) obj;
                    // Observers are notified before uiCallBack, and uiCallBack gets one success or
                    // failure per module, so with two modules it is called twice.
                    notifyDataObserver(type, tempList);
                    uiCallBack.successCallBack(obj);
                }

                @Override
                public void failCallBack(String errCode, String errMsg) {
                    uiCallBack.failCallBack(errCode, errMsg);
                }
            });
        }
    }

    @Override
    public void refreshData(int type, final ICallBack uiCallBack) {
        // Unlike refreshData(ICallBack), this forwards results straight to uiCallBack and notifies
        // no observers.
        getDataList(type, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                uiCallBack.successCallBack(obj);
            }

            @Override
            public void failCallBack(String errCode, String errMsg) {
                uiCallBack.failCallBack(errCode, errMsg);
            }
        });
    }


    @Override
    public void onResume() {
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                // Each type gets its own task keyed by the Integer type, first run after 1000 ms
                // and then repeated at the shared refresh interval; a new TimerTask is built on
                // every resume because a cancelled one cannot be rescheduled.
                startTimer(type, new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the service's Timer thread; results reach observers through
                        // notifyDataObserver, which posts to the UI thread.
                        getDataList(type, new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                ArrayList<ListCacheBean> tempList = (ArrayList<ListCacheBean>) obj;
                                notifyDataObserver(type, tempList);
                            }

                            // Failures of a periodic refresh are dropped; the timer keeps firing
                            // and observers simply miss that round.
                            @Override
                            public void failCallBack(String errCode, String errMsg) {

                            }
                        });
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onStop() {
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                // The type is resolved the same way as in onResume, and since the timer map
                // compares Integer keys by value, stopTimer finds the task started there.
                Integer type = (Integer) getFieldValue(mModules.get(i));
                stopTimer(type);
            }
        }
    }


}
