/*
 * Fetches quote data for one stock on a detail screen, either the five-level order book or the
 * trade-by-trade list, depending on the service type in the HandicapDetailsParam held by the base
 * class. getDataList reads that parameter and starts one asynchronous request on
 * mTkFragmentActivity. The anonymous ResponseAction routes the outcome to the caller's ICallBack.
 * onResume starts a named timer whose task re-reads the service type on each run and publishes
 * successes through notifyDataObserver under that type. onStop cancels the same timer by name, so
 * the two calls come as a pair.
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
import com.jalvirex.aqf.requests.Request20003;
import com.jalvirex.aqf.requests.Request20005;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 盘口成交明细页面ServiceImp
 */
public class DealDetailsServiceImp extends BasicDetailService {
    /** 盘口数据 */
    public static final int GET_DEAL_FIVE       = 0;
    /** 成交明细 */
    public static final int GET_DEAL_DETAILS    = 1;
    /** 成交明细页面轮询定时器名称 */
    private static final String DEALDETAILS_TIMER = "DEALDETAILS_TIMER";

    public DealDetailsServiceImp(TKFragmentActivity tKFragmentActivity) {
        mTkFragmentActivity = tKFragmentActivity;
    }
    public void getDataList(final ICallBack callBack) {
        // The detail parameter from the base class must be a HandicapDetailsParam by the time this
        // runs, or the cast throws ClassCastException.
        HandicapDetailsParam handicapDetailsParam = (HandicapDetailsParam)getDetailParam();
        // Service types other than GET_DEAL_FIVE and GET_DEAL_DETAILS start no request and never
        // call callBack.
        switch (handicapDetailsParam.getServiceType()) {
            case GET_DEAL_FIVE:
                getHandicapData(callBack, handicapDetailsParam.getStockCode(), handicapDetailsParam.getMarket());
                break;
            case GET_DEAL_DETAILS:
                getDetailsData(callBack, handicapDetailsParam.getStockCode(), handicapDetailsParam.getMarket());
                break;
        }
    }
    
    
    
    /**
     * 获得盘口五档接口数据
     * 
     * @param callBack
     * @param stockCode
     * @param stockMaket
     */
    private void getHandicapData(final ICallBack callBack, String stockCode, String stockMaket) {
        // The mapper pairs DealDetailsBean field names with comma-separated position lists and is
        // handed to Request20003 with the bean class; yesterdayPrice gets a single Integer rather
        // than a list.
        Map<String, Object> mapper = new HashMap<String, Object>();
        mapper.put("dealPriceList", "6,7,8,9,10,16,17,18,19,20");
        mapper.put("dealAmountList", "11,12,13,14,15,21,22,23,24,25");
        mapper.put("yesterdayPrice", 26);
        Parameter parameter = new Parameter();
        // The stock is sent as market and code joined by a colon, so market M and code C give
        // "M:C".
        parameter.addParameter("stock_list", stockMaket + ":" + stockCode);
        ResponseAction responseAction = new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle resultData) {
                // The parsed result is stored in the bundle under the request's name and is passed
                // on as a plain Object, so the receiver has to cast it.
                callBack.successCallBack(resultData.get("Request20003"));
            }

            @Override
            protected void onServerError(Context context, Bundle resultData) {
                // Each error kind forwards the framework's errorCode and errorInfo unchanged.
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }
            
            @Override
            protected void onNetError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }
            
            @Override
            protected void onInternalError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }
        };
        Request20003 request20003 = new Request20003(parameter, responseAction, mapper,
                DealDetailsBean.class);
        mTkFragmentActivity.startTask(request20003);
    }

    /**
     * 获得成交明细接口数据
     * 
     * @param callBack
     * @param stockCode
     * @param stockMaket
     */
    private void getDetailsData(final ICallBack callBack, String stockCode, String stockMaket) {
        // Unlike the order-book query, market and code go as two separate parameters and no field
        // mapper is used; the response arrives as a raw JSON string that is parsed here.
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", stockMaket);
        ResponseAction responseAction = new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle resultData) {
                String obj = resultData.getString("Request20005");
                try {
                    // A malformed string, or a row that is not itself an array inside
                    // parseDetailsData, ends in the catch below, which reports code -999 instead
                    // of success.
                    JSONArray jsonArray = new JSONArray(obj);
                    parseDetailsData(jsonArray, callBack);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            protected void onServerError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }
        };
        Request20005 request20005 = new Request20005(parameter, responseAction);
        mTkFragmentActivity.startTask(request20005);
    }

    /**
     * Each row of jsonArray is one trade: index 0 time, 1 price, 2 hand amount, 3 mark. When a
     * cell is missing, the opt getters fall back to defaults (empty string, NaN, 0, 0). So short
     * rows still add an entry to every list, and the four lists stay the same length.
     */
    private void parseDetailsData(JSONArray jsonArray, ICallBack callBack) throws JSONException {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        for (int i = 0; i < jsonArray.length(); i++) {
           JSONArray subArray = jsonArray.getJSONArray(i);
           dealDetailsBean.getDealTimeList().add(subArray.optString(0));
           dealDetailsBean.getDealPriceList().add(subArray.optDouble(1));
           dealDetailsBean.getDealHandAmountList().add(subArray.optLong(2));
           dealDetailsBean.getDealMarkList().add(subArray.optInt(3));
        }
        // Yesterday's price is read from index 4 of the first row only; with an empty array it
        // stays unset, and the callback still receives a bean with four empty lists.
        if (jsonArray.length() > 0 ) {
            dealDetailsBean.setYesterdayPrice(jsonArray.getJSONArray(0).optDouble(4));
        }
        callBack.successCallBack(dealDetailsBean);
    }

    @Override
    public void refreshData(ICallBack CallBack) {
    }

    @Override
    public void onResume() {
        // Polls from the first tick with no initial delay; each result is published under the
        // service type that requested it.
        startTimer(DEALDETAILS_TIMER, new TimerTask() {
            @Override
            public void run() {
                // The type is captured when the task runs, so observers keyed by type get data
                // from the branch that getDataList picked in this same run.
                final int type = ((HandicapDetailsParam) getDetailParam()).getServiceType();
                getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        notifyDataObserver(type, obj);
                    }
                    
                    // Failures publish nothing; observers only hear about successful fetches.
                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                    }
                });
            }
        }, 0L);
        
    }

    @Override
    public void onStop() {
        // Stops the timer that onResume started under the same name.
        stopTimer(DEALDETAILS_TIMER);
    }
}
