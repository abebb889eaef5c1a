/*
 * Manages price alerts for one stock through asynchronous requests started on mTkFragmentActivity.
 * It registers an alert, cancels alerts for a code_market, lists existing alerts, and reads the
 * stock's current price and change ratio. Each public call reads the EarlyWarnParam stored by
 * setDetailParam, so setDetailParam has to run first or getDetailParam throws
 * ParamterWrongException. The alert requests identify the device by OpenUDID.getUdid() as the
 * token. onResume starts a named timer that repeats the price query and pushes each result list to
 * observers under type 0; onStop cancels it by the same name.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.EarlyWarnBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.requests.Request600600;
import com.jalvirex.aqf.requests.Request600601;
import com.jalvirex.aqf.requests.Request600603;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * <p>
 * Function: 预警服务
 * </p>
 */
public class EarlyWarnServiceImpl extends BasicQuntationService {
    /**
     * Timer name shared by onResume and onStop; the two must match for the timer to be cancelled.
     */
    private static final String WARNSERVICE_TIMER = "WARNSERVICE_TIMER";
    /**
     * Written only by setDetailParam and read through getDetailParam; every caller casts it to
     * EarlyWarnParam, so it must hold that type.
     */
    private BasicServiceParameter _param = null;

    public EarlyWarnServiceImpl(TKFragmentActivity basicActivity) {
        mTkFragmentActivity = basicActivity;
    }

    /**
     * 设置详情页参数
     * 
     * @param param
     */
    public final void setDetailParam(BasicServiceParameter param) {
        _param = param;
        // A parameter that VerifyUtils.isNull reports as null is rejected with
        // ParamterWrongException.
        if (VerifyUtils.isNull(_param)) {
            throw new ParamterWrongException();
        }
    }

    /**
     * 获取单个股票详情所需参数
     * 
     * @return
     */
    private BasicServiceParameter getDetailParam() {
        // A call made before setDetailParam fails here instead of building a request from null
        // values.
        if (_param == null) {
            throw new ParamterWrongException();
        }
        return _param;
    }

    /**
     * 注册预警
     * 
     * @param callBack 回调
     */
    public final void registerWarn(final ICallBack callBack) {
        // Sends stock_code, market, warn type and warn value with an empty mapper. On success the
        // callback gets null, so callers learn only that the request succeeded.
        final EarlyWarnParam earlyWarnParam = (EarlyWarnParam) getDetailParam();
        Parameter parameter = new Parameter();
        parameter.addParameter("token", OpenUDID.getUdid());
        parameter.addParameter("stock_code", earlyWarnParam.getStockCode());
        parameter.addParameter("market", earlyWarnParam.getMarket());
        parameter.addParameter("type", earlyWarnParam.getWarnType());
        parameter.addParameter("value", earlyWarnParam.getWarnValue());
        Request600600 request600600 = new Request600600(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle resultData) {
                callBack.successCallBack(null);
            }

            @Override
            protected void onServerError(Context context, Bundle resultData) {
                // Server errors pass errorCode and errorInfo through unchanged.
                callBack.failCallBack(resultData.getString("errorCode"), resultData.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle resultData) {
            }

            @Override
            protected void onInternalError(Context context, Bundle resultData) {
            }
        }, new HashMap<String, Object>(), EarlyWarnBean.class);
        mTkFragmentActivity.startTask(request600600);
    }

    /**
     * 取消预警
     * 
     * @param callBack 回调
     */
    public final void cancelWarn(final ICallBack callBack) {
        final EarlyWarnParam earlyWarnParam = (EarlyWarnParam) getDetailParam();
        Parameter parameter = new Parameter();
        parameter.addParameter("token", OpenUDID.getUdid());
        // Cancellation is keyed only by the token and the code_market value, without stock_code or
        // market.
        parameter.addParameter("code_market", earlyWarnParam.getCodeMarket());
        Request600601 request600601 = new Request600601(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle resultData) {
                callBack.successCallBack(null);
            }

            @Override
            protected void onServerError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"), resultData.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle resultData) {
            }

            @Override
            protected void onInternalError(Context context, Bundle resultData) {
            }
        }, new HashMap<String, Object>(), EarlyWarnBean.class);
        mTkFragmentActivity.startTask(request600601);
    }

    /**
     * 查询所有预警信息
     * 
     * @param callBack
     */
    public final void queryWarn(final ICallBack callBack) {
        final EarlyWarnParam earlyWarnParam = (EarlyWarnParam) getDetailParam();
        Map<String, Object> mapper = new HashMap<String, Object>();
        // The mapper pairs the bean fields warnValue and warnType with the names value and type,
        // and is handed to Request600603 with EarlyWarnBean.class.
        mapper.put("warnValue", "value");
        mapper.put("warnType", "type");
        Parameter parameter = new Parameter();
        parameter.addParameter("token", OpenUDID.getUdid());
        parameter.addParameter("market", earlyWarnParam.getMarket());
        parameter.addParameter("stock_code", earlyWarnParam.getStockCode());
        Request600603 request600603 = new Request600603(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle resultData) {
                // The alert list is read as a parcelable list stored under the request's name and
                // passed on as one Object.
                callBack.successCallBack(resultData.getParcelableArrayList("Request600603"));
            }

            @Override
            protected void onServerError(Context context, Bundle resultData) {
                callBack.failCallBack(resultData.getString("errorCode"),
                        resultData.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle resultData) {
            }

            @Override
            protected void onInternalError(Context context, Bundle resultData) {
            }
       }, mapper, EarlyWarnBean.class);
       mTkFragmentActivity.startTask(request600603);
    }

    /**
     * Public entry also used by the timer in onResume; it always runs the single-stock price
     * query.
     */
    public final void getDataList(ICallBack callBack) {
        stockDetail(callBack);
    }

    /**
     * 查询单个个股详情
     * 
     * @param callBack
     */
    private void stockDetail(final ICallBack callBack) {
        EarlyWarnParam earlyWarnParam = (EarlyWarnParam) getDetailParam();
        // The mapper gives now and changeRatio positions 0 and 1, one for each of the two entries
        // in field "2:1".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("now", 0);
        params.put("changeRatio", 1);
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "2:1");
        // The code-market value picks the request. "HK" in any letter case uses Request50000 with
        // the bare stock code. Anything else, null included, uses Request20000 with
        // codeMarket:stockCode, so code-market M and code C give "M:C".
        if ("HK".equalsIgnoreCase(earlyWarnParam.getCodeMarket())) {
            parameter.addParameter("stock_list", earlyWarnParam.getStockCode());
            Request50000 request50000 = new Request50000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle resultData) {
                    // Results are read under the request's own name and handed on as a list of
                    // EarlyWarnBean.
                    ArrayList<EarlyWarnBean> results = resultData.getParcelableArrayList("Request50000");
                    callBack.successCallBack(results);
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
            }, params, EarlyWarnBean.class);
            mTkFragmentActivity.startTask(request50000);
        } else {
            parameter.addParameter("stock_list", earlyWarnParam.getCodeMarket() + ":" + earlyWarnParam.getStockCode());
            Request20000 request20000 = new Request20000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle resultData) {
                    ArrayList<EarlyWarnBean> results = resultData.getParcelableArrayList("Request20000");
                    callBack.successCallBack(results);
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
            }, params, EarlyWarnBean.class);
            mTkFragmentActivity.startTask(request20000);
        }
    }

    @Override
    public void onResume() {
        // Passes 0L as the delay argument, as the detail service does; each run issues one price
        // query.
        startTimer(WARNSERVICE_TIMER, new TimerTask() {
            @Override
            public void run() {
                getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        // Every result is published under type 0 whichever market branch served
                        // it; failed runs publish nothing.
                        notifyDataObserver(0, (ArrayList<EarlyWarnBean>)obj);
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                    }
                });
            }
        }, 0L);
    }

    @Override
    public void onStop() {
        // Cancels the WARNSERVICE_TIMER started in onResume.
        stopTimer(WARNSERVICE_TIMER);
    }
}
