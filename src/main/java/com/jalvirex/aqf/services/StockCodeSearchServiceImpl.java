/*
 * Runs stock-code searches and keeps a search history, collecting results in one shared list that
 * the UI reads. getSearchList picks its source by comparing today's yyyyMMdd date with the stored
 * lastUpdateTime preference. When the two differ it sends the remote Request20007 query; otherwise
 * it queries the local code-table database and falls back to the network when that returns
 * nothing. Both paths can drop unwanted types, then append the page to mSearchList and pass the
 * whole list to the callback. insertHistory copies into the history table the entry at a given
 * index of mSearchList, so that list must still hold what the user saw.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.bll.BasicServiceImpl;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.HistoryBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;
import com.jalvirex.aqf.db.manager.HistoryDBManager;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20007;
import com.jalvirex.aqf.requests.RequestSearchDataBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索代码类
 */
public class StockCodeSearchServiceImpl extends BasicServiceImpl {
    // 搜索记录的历史表
    private HistoryDBManager mHistoryDBManager;
    /**
     * Opened on the database file named by the DATABASE_FILE_NAME key of the "database" config
     * section; local searches read from it.
     */
    private CodeTableDBManager mCodeTableDBManager;
    /**
     * Shared result list. History loading replaces its contents, search pages append to it, and
     * insertHistory reads from it by index. Getters and callbacks hand out this same instance.
     */
    private ArrayList<CodeTableBean> mSearchList;
    public TKFragmentActivity mTkFragmentActivity;
    // 当前页
    private int mCurrentPage = 1;
    // 每页个数
    private int mPageSize = 20;

    /**
     * The activity must be stored before initObject runs, because both database managers are
     * obtained with it as their context.
     */
    public StockCodeSearchServiceImpl(TKFragmentActivity basicActivity){
        mTkFragmentActivity = basicActivity;
        initObject();
    }

    private void initObject() {
        mSearchList = new ArrayList<CodeTableBean>();
        mHistoryDBManager = HistoryDBManager.getInstance(mTkFragmentActivity);
        mCodeTableDBManager = CodeTableDBManager.getInstance(mTkFragmentActivity, ConfigStore.getConfigValue(
                "database", "DATABASE_FILE_NAME"));
    }

    /**
     * 历史记录条数
     */
    public final int getHistoryListCount() {
        // Loads the whole history table only to count it.
        ArrayList<HistoryBean> mHistoryList = (ArrayList<HistoryBean>) mHistoryDBManager.query();
        return mHistoryList.size();
    }
    /**
     * 历史记录列表
     */
    public final ArrayList<CodeTableBean> getHistoryList() {
        ArrayList<HistoryBean> mHistoryList = (ArrayList<HistoryBean>) mHistoryDBManager.query();
        // Replaces mSearchList with the history rows, so any search results held there are
        // discarded.
        historyAddSearchList(mHistoryList);
        return mSearchList;
    }

    /**
     * Appends without clearing, so successive pages build up one list; callers clear it through
     * clearSearchList before starting a new query.
     */
    public final void pageAddSearchList (ArrayList<CodeTableBean> querySearchList) {
        for (int i = 0; i < querySearchList.size(); i++ ) {
            mSearchList.add(querySearchList.get(i));
        }
    }

    /**
     * 过滤掉不需要的
     *
     * @param list
     * @param filterTypeStr
     * @return
     */
    private ArrayList<CodeTableBean> filter(ArrayList<CodeTableBean> list, String[] filterTypeStr) {

        // Removing an element shifts later ones down by one, so i is decremented to test the same
        // index again. For types [1, 2, 2] with filter {"2"}, index 1 is removed, then the new
        // index 1 is removed too, leaving [1].
        for (int i = 0; i < list.size(); i++) {
            // The type is turned into a string by concatenating it with "", so the filter must
            // hold its string form. When filterTypeStr is null, nothing is removed.
            if (filterTypeStr != null && Arrays.asList(filterTypeStr).contains(list.get(i).getType() + "")) {
                list.remove(i);
                i--;
            }
        }

        return list;
    }

    /**
     * 根据语境获取SearchList
     *
     * @param key
     *            语境
     * @param currentPage
     *            当前页
     * @param pageSize
     *            每页记录数
     */
    public final void getSearchList(final String key, int currentPage, int pageSize,
                                    final boolean isFilter, final String[] filterTypeStr,
                                    final ICallBack uiCallBack) {

        // SimpleDateFormat is built for each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");//这个是你要转成后的时间的格式
        String nowDate = format.format(new Date());
        String preDate = PreferencesUtils.getString(mTkFragmentActivity, "lastUpdateTime");
        // When lastUpdateTime has never been stored, preDate differs from nowDate and the network
        // path is taken.
        if (!nowDate.equals(preDate)) {
            // The network path ignores currentPage and pageSize and sends the mPageSize field as
            // its count.
            getNetworkQuery(key, isFilter, filterTypeStr, uiCallBack);
        } else {
            // 本地码表查询
            Parameter parameter = new Parameter();
            parameter.addParameter("key", key);
            parameter.addParameter("currentpage", String.valueOf(currentPage));
            // Page number and page size are passed to RequestSearchDataBase as strings.
            parameter.addParameter("rowofpage", String.valueOf(pageSize));

            RequestSearchDataBase requestSearchDataBase = new RequestSearchDataBase(parameter,
                    new ResponseAction() {
                        @Override
                        protected void onOK(Context context, Bundle savedInstanceState) {
                            ArrayList<CodeTableBean> dataList = savedInstanceState.getParcelableArrayList("stockCachSearchRequest");
                            // An empty local result is not reported as a result; the same key is
                            // retried remotely, with the same filter and callback.
                            if (dataList.size() == 0) {
                                getNetworkQuery(key, isFilter, filterTypeStr, uiCallBack);
                            } else {
                                if (isFilter) {
                                    dataList = filter(dataList, filterTypeStr);
                                }
                                pageAddSearchList(dataList);
                                // The callback receives the whole accumulated list, not only this
                                // page.
                                uiCallBack.successCallBack(mSearchList);
                            }
                        }

                        @Override
                        protected void onServerError(Context context, Bundle savedInstanceState) {
                            uiCallBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
                        }

                        @Override
                        protected void onNetError(Context context, Bundle savedInstanceState) {
                        }

                        @Override
                        protected void onInternalError(Context context, Bundle savedInstanceState) {
                        }
                    }, mCodeTableDBManager);
            // Runs asynchronously, so the result arrives later through the ResponseAction methods.
            mTkFragmentActivity.startTask(requestSearchDataBase);
        }
    }


    private void getNetworkQuery(String key, final boolean isFilter, final String[] filterTypeStr, final ICallBack uiCallBack) {

        // Pairs each CodeTableBean property name with an index, which Request20007 uses together
        // with CodeTableBean.class to build the beans.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("abbreviation", 3);
        mapper.put("type", 4);

        Parameter parameter = new Parameter();
        parameter.addParameter("q", key);
        // mPageSize is appended to "" to turn it into a string.
        parameter.addParameter("count", mPageSize + "");
        parameter.addParameter("is_start", "0");
        // Five colon-separated field ids, as many as the entries in mapper.
        parameter.addParameter("field", "22:24:23:28:21");
        parameter.addParameter("type", "0:1:2:3:4:5:6:7:8:9:10:11:12:13:14:15:16:17:18:19:20:21:22:23:24:25:26:27:64:65:66:30");

        Request20007 request20007 = new Request20007(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle savedInstanceState) {
                // Unlike the local path, an empty remote result is still appended and reported as
                // a success.
                ArrayList<CodeTableBean> dataList = savedInstanceState.getParcelableArrayList("Request20007");
                if (isFilter) {
                    dataList = filter(dataList, filterTypeStr);
                }

                pageAddSearchList(dataList);
                uiCallBack.successCallBack(mSearchList);
            }

            @Override
            protected void onServerError(Context context, Bundle savedInstanceState) {
                uiCallBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle savedInstanceState) {
            }

            @Override
            protected void onInternalError(Context context, Bundle savedInstanceState) {
            }
        }, mapper, CodeTableBean.class);
        mTkFragmentActivity.startTask(request20007);

    }

    /**
     * 加入历史表
     *
     * @param position
     *            原始序列的index
     */
    public final void insertHistory(int position) {
        // position must be a valid index into mSearchList as it is now; otherwise get throws
        // IndexOutOfBoundsException.
        CodeTableBean codeTableBean = mSearchList.get(position);
        // Looks up an existing history row by name, market and code, so the same stock is stored
        // only once.
        HistoryBean historyBean = mHistoryDBManager.query(codeTableBean.getName(), codeTableBean.getMarket(),
                codeTableBean.getCode());
        if (historyBean == null) {
            historyBean = new HistoryBean();
            historyBean.setCode(codeTableBean.getCode());
            historyBean.setMarket(codeTableBean.getMarket());
            historyBean.setName(codeTableBean.getName());
            // Only code, market, name and type are copied into the new history row.
            historyBean.setType(codeTableBean.getType());
            mHistoryDBManager.insert(historyBean);
        }
    }

    /**
     * 历史表全部删除
     */
    public final void clearHistoryAll() {
        mHistoryDBManager.deleteAll();
    }

    /**
     * 当前页++
     */
    public final void addCurrentPage() {
        // mCurrentPage is changed only here and in setCurrentPage. getSearchList takes its page
        // number as an argument instead.
        mCurrentPage++;
    }

    /**
     * 设置当前页
     */
    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    /**
     * 设置页面个数
     */
    public final void setPageSize(int pageSize) {
        // Sets the count that the network query sends.
        mPageSize = pageSize;
    }

    /**
     * 取得页面个数
     */
    public final int getPageSize() {
        return mPageSize;
    }
    /**
     * 取得code表数组
     */
    public final ArrayList<CodeTableBean> getSearchList() {
        // Returns the live list, not a copy, so a caller's changes affect this service.
        return mSearchList;
    }
    /**
     * 清除数组
     */
    public final void clearSearchList(){
        mSearchList.clear();
    }

    /**
     * 清空显示list并填入历史纪录
     */
    private void historyAddSearchList(ArrayList<HistoryBean> historyList) {
        mSearchList.clear();
        for (int i = 0; i < historyList.size(); i++) {
            HistoryBean historyBean = historyList.get(i);
            // HistoryBean objects go into a CodeTableBean list, so HistoryBean is a CodeTableBean
            // subtype. Because the list was just cleared, index i equals its size, and each add
            // appends.
            mSearchList.add(i, historyBean);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }
}
