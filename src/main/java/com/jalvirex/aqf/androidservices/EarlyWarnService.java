/*
 * A background service that polls the server for warning-line alerts every five seconds and
 * broadcasts the first alert of each reply. onCreate hands a TimerTask to the inherited timer.
 * Each run builds a fresh Request600602 through queryWarn, whose response handler passes the
 * result list to an ICallBack. The success branch turns the first EarlyWarnBean into a WARN_ACTION
 * broadcast. Polling starts in onCreate and stops in onDestroy, so it lasts as long as the service
 * instance.
 */
package com.jalvirex.aqf.androidservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.aqf.bean.EarlyWarnBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.requests.Request600602;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 触发警戒线的服务通知页面刷新
 *
 * @Fields period : 轮询间隔
 */
public class EarlyWarnService extends AndroidBasicService {
    /**
     * Time between polls in milliseconds; the first poll runs with no delay.
     */
    private static final long   period     = 5000L;
    /**
     * Action of the broadcast sent for each alert; receivers register for this string.
     */
    public static final String WARN_ACTION = "com.jalvirex.aqf.warn.action";

    @Override
    public void onCreate() {
        super.onCreate();
        startTimer(new TimerTask() {

            @Override
            public void run() {
                queryWarn(new ICallBack() {

                    @Override
                    public void successCallBack(Object responseData) {
                        ArrayList<Parcelable> list = (ArrayList<Parcelable>) responseData;
                        // Only index 0 is broadcast. Any further alerts in the same reply are
                        // dropped, and an empty list sends nothing.
                        if (list.size() > 0) {
                            EarlyWarnBean warnBean = (EarlyWarnBean) list.get(0);
                            String stockName = warnBean.getName();
                            String stockCode = warnBean.getCode();
                            String stockMarket = warnBean.getMarket();
                            String stockType = String.valueOf(warnBean.getType());
                            String type = warnBean.getWarnType();
                            String value = warnBean.getWarnValue();
                            String time = warnBean.getWarnTime();
                            double now = warnBean.getNow();
                            // Every extra is a string except now, which is a double, so receivers
                            // must read now with getDoubleExtra. stockType is the bean's type
                            // converted with String.valueOf.
                            Intent intent = new Intent(WARN_ACTION);
                            intent.putExtra("stockType", stockType);
                            intent.putExtra("stockName", stockName);
                            intent.putExtra("stockCode", stockCode);
                            intent.putExtra("stockMarket", stockMarket);
                            intent.putExtra("type", type);
                            intent.putExtra("value", value);
                            intent.putExtra("time", time);
                            intent.putExtra("now", now);
                            EarlyWarnService.this.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        Log.i("DEBUG", "EarlyWarnService服务查询失败,错误号:" + errorCode + "错误信息:" + errorInfo);
                    }
                });
            }
        }, 0, period);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Polling is started in onCreate, so repeated start requests add no timers. The return
        // value asks the system to recreate the service and redeliver the last intent if it is
        // killed.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    /**
     * 查询警戒线
     */
    private void queryWarn(final ICallBack callBack) {
        // Keys are the EarlyWarnBean properties whose getters the callback reads. Each is paired
        // with the name handed to Request600602 together with the bean class, and the map is
        // rebuilt on every poll.
        final Map<String, String> mapper = new HashMap<String, String>();
        mapper.put("warnValue", "value");
        mapper.put("warnType", "type");
        mapper.put("warnTime", "time");
        mapper.put("now", "now");
        mapper.put("name", "stock_name");
        mapper.put("code", "stock_code");
        mapper.put("market", "market");
        mapper.put("type", "stock_type");

        Parameter parameter = new Parameter();
        // The only request parameter is a token taken from OpenUDID.getUdid().
        parameter.addParameter("token",OpenUDID.getUdid());
        Request600602 earlyWarnRequest = new Request600602(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle responseData) {
                // The list is read under the key equal to the request class's simple name.
                ArrayList<Parcelable> list = responseData.getParcelableArrayList("Request600602");
                callBack.successCallBack(list);
            }

            @Override
            protected void onServerError(Context context, Bundle responseData) {
                callBack.failCallBack(responseData.getString("errorCode"), responseData.getString("errorInfo"));
            }

            // Network and internal errors call neither callback, so those polls end without a log
            // and the next tick simply tries again.
            @Override
            protected void onNetError(Context context, Bundle responseData) {

            }

            @Override
            protected void onInternalError(Context context, Bundle responseData) {

            }
        }, mapper, EarlyWarnBean.class);
        startTask(earlyWarnRequest);

    }
}
