/*
 * Keeps the user's watch list of stocks in a local database keyed by the device's OpenUDID,
 * mirrors it to a server and refreshes its quote fields. Adds and deletes write locally first,
 * then updateServerOptional uploads the whole list, while queryServerOptional pulls a server list
 * back in through addOptional. getOptionalList sends one quote request for non-HK markets and one
 * for HK codes; each answer is written into the database in the background, and the re-read,
 * sorted list goes to the callback. The sort column and direction fields shape every getDataList
 * query, and onResume and onStop start and stop a timer that runs this refresh.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.requests.Request802300;
import com.jalvirex.aqf.requests.Request802301;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选股服务类
 */
public class OptionalServiceImpl extends BasicListService {
    /**
     * Column ids for setSortCol; getSqlSortCol maps ZDF, ZDE, ZSZ, SORT, NOW_PRICE and CODE to
     * database columns, and any other value falls back to _stock_sort.
     */
    public static final int ZDF = 0;//涨跌幅, 排序的固定值
    public static final int ZDE = 1;//涨跌额, 排序的固定值
    public static final int ZSZ = 2;//总市值, 排序的固定值
    public static final int SORT = -1; //按_stock_sort排序
    public static final int NOW_PRICE = 3; //按最新价格排序
    public static final int CODE = 4; //按代码排序
    public static final String DESC = "DESC";
    public static final String ASC = "ASC";
    /**
     * HK_TYPE and HS_TYPE select the market filter in generateStockCodesForSync and also index
     * mIfRequestSuccess, so they must stay 1 and 0.
     */
    public static final int HK_TYPE = 1;
    public static final int HS_TYPE = 0;
    
    private OptionalDBManager mOptionalDBManager;
    private static List<String> mModules =null;

    //沪深、港股请求是否已返回
    private boolean[] mIfRequestSuccess = {false, false};
    /**
     * Starts as SORT_DIRECTION_NORMAL, and the column starts at -100, which matches no constant,
     * so the first queries sort by _stock_sort with no direction keyword.
     */
    private int mSortDirection = 0;
    private int mSortCol = -100;
    
    /**
     * Values for mSortDirection; getSqlSortDirection turns them into an empty string, DESC or ASC.
     */
    public static final int SORT_DIRECTION_NORMAL = 0; //不排序
    public static final int SORT_DIRECTION_DESC = 1; //降序
    public static final int SORT_DIRECTION_ASC = 2; //升序
    
    public static final int OPTIONAL_LIST_TYPE = 1; //自选股列表标识
    
    /**
     * 自选股
     * @param activity
     */
    public OptionalServiceImpl(TKFragmentActivity activity) {
    	mTkFragmentActivity = activity;
    	// mModules is static, so constructing another instance replaces the list seen by every
    	// instance.
    	mModules = new ArrayList<>();
    	// initObject reads mTkFragmentActivity, so the activity has to be assigned before this
    	// call.
    	initObject();
    }
    
    /**
     * 带有模块的自选股
     * @param activity
     * @param modules
     */
    public OptionalServiceImpl(TKFragmentActivity activity,List<String> modules) {
    	mTkFragmentActivity = activity;
    	mModules = modules;
    	initObject();
    }

	/**
	 * Gets the shared database manager, then seeds the default watch list; the preference flag is
	 * written only after addDefaultOptional returns, so later constructions skip the seeding once
	 * it is stored as true.
	 */
	private void initObject() {
		mOptionalDBManager = OptionalDBManager.getInstance(mTkFragmentActivity);
        //添加默认自选
        if (!PreferencesUtils.getBoolean(mTkFragmentActivity, "isFirstAdd")) {
            addDefaultOptional();
            PreferencesUtils.putBoolean(mTkFragmentActivity, "isFirstAdd", true);
        }
	}
    
    /**
     * Reads the config value as entries joined by '_', each entry being 'market:code:name'; for
     * example 'SH:600123:Foo' becomes addOptional("Foo", "SH", "600123", 0). An entry with fewer
     * than three ':' parts throws ArrayIndexOutOfBoundsException, and every added entry also
     * triggers a full server upload through addOptional.
     */
    private void addDefaultOptional() {
        String defaultOptionalStr = ConfigStore.getConfigValue("defaultOptional", "OPTION_DEFAULT_ADD_STOCK");
        if (Utilities.isNotEmptyAsString(defaultOptionalStr)) {
            String[] stockStrArray = defaultOptionalStr.split("_");
            for (String s : stockStrArray) {
                String[] stockStr = s.split(":");
                addOptional(stockStr[2], stockStr[0], stockStr[1], 0);
            }
        }
    }
    
    @Override
    public void getDataCache(int type, ICallBack callBack) {
        // Only OPTIONAL_LIST_TYPE is served; any other type returns without calling the callback,
        // here and in getDataList(int, ICallBack).
        switch (type) {
            case OPTIONAL_LIST_TYPE:
                readFromDataBase(callBack);
                break;

            default:
                break;
        }
    }
    
    @Override
    public void getDataList(int type, ICallBack callBack) {
        switch (type) {
            case OPTIONAL_LIST_TYPE:
                getOptionalList(callBack);
                break;

            default:
                break;
        }
    }
    
    /**
     * 是否已添加自选
     * @param stockName
     * @param stockMarket
     * @param stockCode
     */
    public final boolean isAddOptional(String stockName, String stockMarket, String stockCode) {
        // A non-null row for this name, market, code and device id means the stock is already on
        // the list.
        return mOptionalDBManager.query(stockName, stockMarket,
                stockCode, OpenUDID.getUdid()) != null;
    }

    /**
     * 删除自选股
     * @param stockName
     * @param stockMarket
     * @param stockCode
     */
    public final void deleteOptional(String stockName, String stockMarket, String stockCode) {
        // Deletes locally first so that updateServerOptional, which reads the database, uploads
        // the list without this stock.
        mOptionalDBManager.delete(stockName, stockMarket, stockCode, OpenUDID.getUdid());
        updateServerOptional();
    }

    /**
     * 删除全部自选股
     */
    public final void deleteAllOptional() {
        // Works on a snapshot taken before deleting; each deleteOptional call uploads the
        // shrinking list again, so n stocks cause n server updates.
        ArrayList<OptionalBean> list = getDataList();
        for (OptionalBean bean : list) {
            deleteOptional(bean.getName(), bean.getMarket(), bean.getCode());
        }
    }

    /**
     * 记录点击次数
     * @param stockName
     * @param stockMarket
     * @param stockCode
     */
    public final void insertClickedCount(String stockName, String stockMarket, String stockCode) {
        mOptionalDBManager.insertClickCount(stockName, stockMarket, stockCode, OpenUDID.getUdid());
    }

    /**
     * 添加自选股
     * @param stockName
     * @param stockMarket
     * @param stockCode
     * @param clickedCount
     */
    public final void addOptional(String stockName, String stockMarket, String stockCode, int clickedCount) {
        // Inserts before uploading so the upload includes the new stock; clickedCount is stored
        // and later sent as the fourth field of its upload entry.
        mOptionalDBManager.insert(stockName, stockMarket, stockCode, clickedCount, OpenUDID.getUdid());
        updateServerOptional();
    }

    /**
     * 更新自选股用户id
     */
    public final void updateOptionalUserId(String userId) {
        mOptionalDBManager.updateOptionalId(userId);
    }
    
    /**
     * 查询服务器自选股
     * @param callBack
     */
    public final void queryServerOptional(final ICallBack callBack) {
        // Maps the bean field marketCodeName to the response key stockcode, the same key
        // updateServerOptional uses for the list it sends.
        Map mapper = new HashMap();
        mapper.put("marketCodeName", "stockcode");
        Parameter parameter = new Parameter();
        // The customer code saved in preferences identifies whose server list is read;
        // updateServerOptional sends the same value.
        parameter.addParameter("clientid", PreferencesUtils.getString(mTkFragmentActivity, "cust_code"));

        mTkFragmentActivity.startTask(new Request802300(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<OptionalBean> list = bundle.getParcelableArrayList("Request802300");
                // Only the first bean is read. Its string uses the upload format, with entries
                // split by ',' and fields by '|': 'SH|600123|Foo|3' calls addOptional("Foo", "SH",
                // "600123", 3). Each entry needs four fields with a numeric last one, or the index
                // access or Integer.valueOf throws.
                if (list.size() > 0) {
                    OptionalBean bean = list.get(0);
                    String sbCodes = bean.getMarketCodeName();
                    if (Utilities.isNotEmptyAsString(sbCodes)) {
                        String[] stockArray = sbCodes.split(",");
                        for (String s : stockArray) {
                            String[] stock = s.split("\\|");
                            // Each addOptional also uploads the whole list, so merging k entries
                            // sends k updates back to the server.
                            addOptional(stock[2], stock[0], stock[1], Integer.valueOf(stock[3]));
                        }
                    }
                }
                // The callback gets the merged local list in the current sort order, not the raw
                // server data; an empty server answer still reports success.
                callBack.successCallBack(getDataList());
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                Log.d("服务器自选股查询失败", bundle.getString("errorCode") + bundle.getString("errorInfo"));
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
        }, mapper, OptionalBean.class));
    }

    /**
     * 更新服务器自选股
     */
    public final void updateServerOptional() {
        // Walks the sorted local list from last to first, so the upload order is the reverse of
        // getDataList's order. Each stock becomes 'market|code|name|count,' with a trailing comma;
        // for example SH, 600123, Foo, 3 gives 'SH|600123|Foo|3,'. An empty list sends an empty
        // stockcode.
        ArrayList<OptionalBean> list = getDataList();
        StringBuilder sbCodes = new StringBuilder();
        int size = list.size();
        for (int i = size - 1; i >= 0; i--) {
            sbCodes.append(list.get(i).getMarket()).append("|")
                    .append(list.get(i).getCode()).append("|")
                    .append(list.get(i).getName()).append("|")
                    .append("").append(list.get(i).getClickedCount()).append(",");
        }
        Map mapper = new HashMap();
        Parameter parameter = new Parameter();
        parameter.addParameter("clientid", PreferencesUtils.getString(mTkFragmentActivity, "cust_code"));
        parameter.addParameter("stockcode", sbCodes.toString());
        // The outcome is only logged, and network and internal errors are dropped, so local
        // changes stay even when the upload fails.
        mTkFragmentActivity.startTask(new Request802301(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                Log.d("服务器自选股更新成功", bundle.getString("errorCode") + bundle.getString("errorInfo"));
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                Log.d("服务器自选股更新失败", bundle.getString("errorCode") + bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {

            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {

            }
        }, mapper, OptionalBean.class));
    }
    
    /**
     * 自选股列表
     * @param callBack
     */
    private void getOptionalList(final ICallBack callBack) {
    	// Maps each bean field to a position from 0 to 9, the same count as the ten field ids
    	// requested below; decoding by position is left to the request classes.
    	Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("market", 1);
        mapper.put("code", 2);
        mapper.put("now", 3);
        mapper.put("changeRatio", 4);
        mapper.put("type", 5);
        mapper.put("open", 6);
        mapper.put("changeValue", 7);
        mapper.put("totalValue", 8);
        mapper.put("isSuspend", 9);

        //沪深股
        String stockHSList = generateStockCodesForSync(getDataList(), HS_TYPE);

        Parameter parameterHS = new Parameter();
        parameterHS.addParameter("field", "22:23:24:2:1:21:9:3:31:48");
        parameterHS.addParameter("stock_list", stockHSList);

        //自选股列表及行情数据
        mTkFragmentActivity.startTask(new Request20000(parameterHS, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Server errors also mark the slot done, so ifRefreshComplete means "answered",
                // not "succeeded". Network and internal errors also mark it done.
                mIfRequestSuccess[HS_TYPE] = true;
                ArrayList<OptionalBean> dataList = bundle.getParcelableArrayList("Request20000");
                // Hands the rows to a background write; the callback later receives the re-read
                // list from the database, not dataList itself.
                writeIntoDataBase(dataList, callBack);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mIfRequestSuccess[HS_TYPE] = true;
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mIfRequestSuccess[HS_TYPE] = true;
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                mIfRequestSuccess[HS_TYPE] = true;
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, mapper, OptionalBean.class));

        //港股
        String stockHKList = generateStockCodesForSync(getDataList(), HK_TYPE);
        Parameter parameterHK = new Parameter();
        parameterHK.addParameter("field", "22:23:24:2:1:21:9:3:31:48");
        parameterHK.addParameter("stock_list", stockHKList);
        mTkFragmentActivity.startTask(new Request50000(parameterHK, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Same pattern as the non-HK request, but it fills the HK slot of
                // mIfRequestSuccess.
                mIfRequestSuccess[HK_TYPE] = true;
                ArrayList<OptionalBean> dataList = bundle.getParcelableArrayList("Request50000");
                writeIntoDataBase(dataList, callBack);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mIfRequestSuccess[HK_TYPE] = true;
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mIfRequestSuccess[HK_TYPE] = true;
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                mIfRequestSuccess[HK_TYPE] = true;
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, mapper, OptionalBean.class));
    }
    
    /**
     * 获取热门自选股
     *
     * @param isFilter      是否过滤模块类型
     * @param filterTypeStr 根据类型过滤
     */
    public final String getHotDataList(boolean isFilter, String[] filterTypeStr) {
        // Builds a JSON string: error_no "0" with results on success, or "-110" with whatever
        // entries were added before the exception.
        JSONObject resultObject = new JSONObject();
        JSONArray resultArray = new JSONArray();
        try {
            ArrayList<OptionalBean> mOptionalHotList = (ArrayList<OptionalBean>) mOptionalDBManager.queryHot(OpenUDID.getUdid());
            for (OptionalBean bean : mOptionalHotList) {
                // With isFilter true and a non-null array, a stock is skipped when its type as
                // text is listed; for example type 2 with filterTypeStr {"2"} drops it. A null
                // array filters nothing.
                if (isFilter) {
                    if (filterTypeStr != null && Arrays.asList(filterTypeStr).contains(bean.getType() + "")) {
                        continue;
                    }
                }
                JSONObject json = new JSONObject();
                json.put("code", bean.getCode());
                json.put("name", bean.getName());
                json.put("market", bean.getMarket());
                resultArray.put(json);
            }
            resultObject.put("error_no", "0");
            resultObject.put("error_info", "调用成功");
            resultObject.put("results", resultArray);
        } catch (Exception e) {
            try {
                resultObject.put("error_no", "-110");
                resultObject.put("error_info", "调用失败");
                resultObject.put("results", resultArray);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return resultObject.toString();
    }
    
    /**
     * 获取自选股数据
     */
    public final ArrayList<OptionalBean> getDataList() {
        // Reads this device's rows ordered by the column and direction from getSqlSortCol and
        // getSqlSortDirection; the upload and the quote requests both build their stock lists from
        // this order.
        ArrayList<OptionalBean> mOptionalList = (ArrayList<OptionalBean>) mOptionalDBManager.query(
                OpenUDID.getUdid(), getSqlSortCol(), getSqlSortDirection());
        return mOptionalList;
    }
    
    /**
     * 将行情数据写入数据库后，回调最新的自选股列表
     */
    private void writeIntoDataBase(final ArrayList<OptionalBean> dataList, final ICallBack callBack) {
        // Database writes run in doInBackground off the main thread; onPostExecute then delivers
        // the re-read list on the main thread.
        AsyncTask task = new AsyncTask<Object, Object, ArrayList<OptionalBean>>() {
            @Override
            protected ArrayList<OptionalBean> doInBackground(Object[] objects) {
                for (OptionalBean entity : dataList) {
                    // Sets the device id on each row before updateData, the same id getDataList
                    // queries by.
                    entity.setUserId(OpenUDID.getUdid());
                    mOptionalDBManager.updateData(entity);
                }
                return getDataList();
            }

            @Override
            protected void onPostExecute(ArrayList<OptionalBean> optionalList) {
                // A null callback is allowed; the rows are still written.
                if (callBack != null) {
                    callBack.successCallBack(optionalList);
                }
                super.onPostExecute(optionalList);
            }

            @Override
            protected void onCancelled() {
                if (callBack != null) {
                    callBack.failCallBack("-999", "用户取消操作");
                }
            }
        };
        task.execute();
    }
    
    /**
     * 从数据库读取自选股并回调
     */
    private void readFromDataBase(final ICallBack callback) {
        // Same background read as writeIntoDataBase but without the write step; it serves the
        // cached list.
        AsyncTask task = new AsyncTask<Object, Object, ArrayList<OptionalBean>>() {
            @Override
            protected ArrayList<OptionalBean> doInBackground(Object[] objects) {
                return getDataList();
            }

            @Override
            protected void onPostExecute(ArrayList<OptionalBean> optionalList) {
                if (callback != null) {
                    callback.successCallBack(optionalList);
                }
                super.onPostExecute(optionalList);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (callback != null) {
                    callback.failCallBack("-999", "用户取消操作");
                }
            }
        };
        task.execute();
    }

    /**
     * 判断数据是否更新完成（沪深（0）、港（1））
     */
    public final boolean ifRefreshComplete() {
        // True only when both slots have been marked by an answer from their request.
        for (boolean b : mIfRequestSuccess) {
            if (!b) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取自选股数量
     */
    public final int getOptionalCount() {
        return mOptionalDBManager.count();
    }
    
    /**
     * Choosing a different column resets the direction to SORT_DIRECTION_NORMAL, while choosing
     * the same column keeps it, so callers set the column before the direction.
     */
    public final void setSortCol(int sortCol) {
        if (sortCol != mSortCol) {
            mSortDirection = SORT_DIRECTION_NORMAL;
        }
        mSortCol = sortCol;
    }

    public final void setSortDirection(int sortDirection) {
        // Clearing the direction also moves the column back to SORT, so the list returns to
        // _stock_sort order.
        if (sortDirection == SORT_DIRECTION_NORMAL) {
            mSortCol = SORT;
        }
        mSortDirection = sortDirection;
    }

    public int getSortDirection() {
        return mSortDirection;
    }

    public int getSortCol() {
        return mSortCol;
    }
    
    /**
     * 转成接口请求的字符串， 例如:SH:600123|SZ:000123|，港股只拼代码
     */
    private String generateStockCodesForSync(final ArrayList<OptionalBean> optionalList, int type) {
        StringBuilder sbCodes = new StringBuilder();
        int length = optionalList.size();
        OptionalBean optionalBean;
        switch (type) {
            case HS_TYPE:
                for (int i = 0; i < length; i++) {
                    optionalBean = optionalList.get(i);
                    if (optionalBean != null && !"HK".equals(optionalBean.getMarket())) {
                        sbCodes.append(optionalBean.getMarket()).append(":")
                                .append(optionalBean.getCode()).append("|");
                    }
                }
                break;
            case HK_TYPE:
                for (int i = 0; i < length; i++) {
                    optionalBean = optionalList.get(i);
                    if (optionalBean != null && "HK".equals(optionalBean.getMarket())) {
                        sbCodes.append(optionalBean.getCode()).append("|");
                    }
                }
                break;
        }
        return sbCodes.toString();
    }
    
    private String getSqlSortCol() {
        // Unknown ids, including the initial -100, fall through to _stock_sort; SORT maps there as
        // well.
        return (mSortCol == ZDF ? "_stock_change_ratio" :
                (mSortCol == ZDE ? "_stock_change_value" :
                        (mSortCol == ZSZ ? "_stock_total_value" :
                                (mSortCol == SORT ? "_stock_sort" :
                                        (mSortCol == NOW_PRICE ? "_stock_now" : (mSortCol == CODE ? "_stock_code" : "_stock_sort"))))));
    }

    private String getSqlSortDirection() {
        // SORT_DIRECTION_NORMAL and any value other than 1 or 2 give an empty string, so no
        // direction keyword is added.
        String sortDirection = "";
        switch (mSortDirection) {
            case SORT_DIRECTION_NORMAL:
                sortDirection = "";
                break;
            case SORT_DIRECTION_DESC:
                sortDirection = DESC;
                break;
            case SORT_DIRECTION_ASC:
                sortDirection = ASC;
                break;
        }
        return sortDirection;
    }
    
    @Override
    public void onResume() {
        // Each timer run fetches quotes and pushes the updated list to data observers, ignoring
        // failures; the timer is keyed by OPTIONAL_LIST_TYPE, the same key onStop passes to
        // stopTimer.
        startTimer(OPTIONAL_LIST_TYPE, new TimerTask() {
            @Override
            public void run() {
                getDataList(OPTIONAL_LIST_TYPE, new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        notifyDataObserver(OPTIONAL_LIST_TYPE, (ArrayList<OptionalBean>) obj);
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {

                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        stopTimer(OPTIONAL_LIST_TYPE);
    }
    
    @Override
    public void refreshData(final ICallBack uiCallBack) {
    	// Observers are notified before the UI callback; because getDataList sends two requests,
    	// both may run twice for one refresh.
    	getDataList(OPTIONAL_LIST_TYPE, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
            	notifyDataObserver(OPTIONAL_LIST_TYPE, (ArrayList<OptionalBean>) obj);
                uiCallBack.successCallBack(obj);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                uiCallBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * These deprecated overloads do nothing and never call their callback; the int-typed
     * refreshData(ICallBack) and getDataList(int, ICallBack) paths do the work.
     */
    @Override
    @Deprecated
	public void refreshData(int type, final ICallBack uiCallBack) {
	} 

    @Override
    @Deprecated
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {
    }

    @Override
    @Deprecated
    public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
    }

}
