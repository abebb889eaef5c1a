/*
 * Fetches order-book detail for one stock and keeps refreshing it while the screen is active.
 * setDetailParam must run first: it rejects an empty code or market and stores both. stockDetail
 * then builds the requested field list and the response mapping from the param's field list.
 * Stocks whose market is "HK" in any case go through Request50000 with the bare code; all others
 * go through Request20000 with "market:code". onResume schedules a timer task that reruns the
 * query and passes each successful result to notifyDataObserver, and onStop cancels it by the same
 * timer name.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.constants.FieldType;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 股票详情盘口Service实现
 */
public class StockDetailPanKouServiceImpl extends BasicDetailService implements FieldType {
    /**
     * startTimer and stopTimer are given this same key, so onStop cancels the task that onResume
     * started.
     */
    private static final String PANKOU_TIMER_NAME = "StockDetailPanKouServiceImplTimer";
    /**
     * Empty until setDetailParam stores a validated value.
     */
    private String _stockCode = "";
    private String _stockMarket = "";

    public StockDetailPanKouServiceImpl(TKFragmentActivity activity) {
        mTkFragmentActivity = activity;
    }

    /**
     * 获取盘口数据
     */
    @Override
    public void getDataList(ICallBack callBack) {
        stockDetail(callBack);
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData(final ICallBack observer) {
        // Forwards both outcomes unchanged to observer, so a refresh behaves like getDataList.
        stockDetail(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                observer.successCallBack(object);
            }

            @Override
            public void failCallBack(String errorCode, String erroeMsg) {
                observer.failCallBack(errorCode, erroeMsg);
            }
        });
    }

    private void stockDetail(final ICallBack callBack) {
        // The cast throws ClassCastException unless the stored param is a
        // StockDetailPanKouServiceParam.
        StockDetailPanKouServiceParam stockDetailPanKouServiceParam = (StockDetailPanKouServiceParam) getDetailParam();
        List<Integer> fieldList = stockDetailPanKouServiceParam.getFieldList();
        String dataMap = "";
        String field = "";
        // Each extra field gets a response index starting at 4, right after name, code, market and
        // type (0 to 3). For fieldList [1, 2], dataMap becomes "1:4,2:5," and field becomes
        // ":1:2".
        for (int i = 0; i < fieldList.size(); i++) {
            dataMap += fieldList.get(i) + ":" + (i + 4) + ",";
            field += ":" + fieldList.get(i);
        }

        // Strips the trailing comma, so "1:4,2:5," becomes "1:4,2:5". For an empty fieldList,
        // dataMap stays "".
        if (dataMap.length() > 0) {
            int index = dataMap.lastIndexOf(",");
            if (index != -1) {
                dataMap = dataMap.substring(0, index);
            }
        }
        // 解析json得参数key
        Map map = new HashMap();
        map.put("name", 0);
        map.put("code", 1);
        map.put("market", 2);
        map.put("type", 3);
        // The raw Map holds Integer indexes together with the dataMap string, which describes how
        // the extra fields are mapped.
        map.put("dataMap", dataMap);
        Parameter parameter = new Parameter();
        // Four base field ids come first, matching indexes 0 to 3 in map; for the example above
        // this gives "22:24:23:21:1:2".
        parameter.addParameter("field", "22:24:23:21" + field);
        // 判断港股
        if ("HK".equalsIgnoreCase(_stockMarket)) {
            // The HK request takes the code alone, without a market prefix.
            parameter.addParameter("stock_list", _stockCode);
            Request50000 requestHKDetails = new Request50000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle savedInstanceState) {
                    ArrayList<StockDetailPanKouBean> list = savedInstanceState.getParcelableArrayList("Request50000");
                    callBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle savedInstanceState) {
                    callBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle savedInstanceState) {
                    // Network and internal errors are also reported to the callback, using the
                    // same errorCode and errorInfo keys as server errors.
                    callBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle savedInstanceState) {
                    callBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
                }
            }, map, StockDetailPanKouBean.class);

            mTkFragmentActivity.startTask(requestHKDetails);
        } else {
            // 其他
            parameter.addParameter("stock_list", _stockMarket + ":" + _stockCode);

            Request20000 requestDetails = new Request20000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle savedInstanceState) {
                    // The result list is read from the bundle under the request's own name.
                    ArrayList<StockDetailPanKouBean> list = savedInstanceState.getParcelableArrayList("Request20000");
                    callBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle savedInstanceState) {
                    callBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle savedInstanceState) {
                    callBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle savedInstanceState) {
                    callBack.failCallBack(savedInstanceState.getString("errorCode"), savedInstanceState.getString("errorInfo"));
                }
            }, map, StockDetailPanKouBean.class);
            mTkFragmentActivity.startTask(requestDetails);
        }
    }

    /**
     * 设置参数
     *
     * @param params
     */
    @Override
    public void setDetailParam(BasicServiceParameter params) {
        // The parent stores the param in _param, which is then checked here.
        super.setDetailParam(params);
        StockDetailPanKouServiceParam stockDetailPanKouServiceParam = (StockDetailPanKouServiceParam) _param;
        // The code is checked before the market, so when both are empty only the code error is
        // thrown. A value is stored only when both checks pass.
        if (VerifyUtils.isEmptyStr(stockDetailPanKouServiceParam.getStockCode())) {
            throw new ParamterWrongException("\u9519\u8bef\u7684\u80a1\u7968\u4ee3\u7801,\u80a1\u7968\u4ee3\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (VerifyUtils.isEmptyStr(stockDetailPanKouServiceParam.getStockMarket())) {
            throw new ParamterWrongException("\u9519\u8bef\u7684\u80a1\u7968\u5e02\u573a,\u80a1\u7968\u5e02\u573a\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            _stockCode = stockDetailPanKouServiceParam.getStockCode();
            _stockMarket = stockDetailPanKouServiceParam.getStockMarket();
        }
    }

    @Override
    public void onResume() {
        // 定时请求盘口
        startTimer(PANKOU_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                // Each tick starts a new asynchronous query through getDataList.
                getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object object) {
                        // Successful results are sent to observers under id 0; failures are
                        // dropped, and the timer keeps running.
                        notifyDataObserver(0, (ArrayList<StockDetailPanKouBean>) object);
                    }

                    @Override
                    public void failCallBack(String errorCode, String erroeMsg) {

                    }
                });
            }
        }, 1000L);
    }

    @Override
    public void onStop() {
        // Cancels the task that onResume started under the same name.
        stopTimer(PANKOU_TIMER_NAME);
    }
}
