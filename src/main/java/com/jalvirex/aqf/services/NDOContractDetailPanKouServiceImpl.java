/*
 * Loads the quote snapshot for one option contract and, while the screen is resumed, reloads it on
 * a timer. A caller first stores a parameter with setNDOContractDetailPanKouParam.
 * newNDOContractDetailPanKou then reads the SecurityID from it and sends RequestNDO60003 through
 * the activity. It reports the parsed NDOContractBean list, or the server's error code and text,
 * to an ICallBack. getDataList or refreshData with type 1, and the one-argument getDataList, lead
 * to that request. onResume and onStop start and stop one named timer whose task repeats the load
 * and pushes each result to data observers under key 0.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.RequestNDO60003;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 期权合约详情盘口数据加载类
 */
public class NDOContractDetailPanKouServiceImpl extends BasicListService {

    /**
     * 期权合约详情盘口类型
     */
    public static final int NDO_CONTRACT_DETAIL_PAN_KOU_TYPE = 1;
    /**
     * 期权合约详情盘口Fragment的Tag
     */
    private String mFragmentName = "期权合约详情";
    /**
     * 期权合约详情盘口使用的模块
     */
    private List<String> mModules = null;
    protected BasicServiceParameter _param = null;
    protected TKFragmentActivity mActivity = null;

    /**
     * 期权合约详情盘口定时器的Tag
     */
    private static final String PANKOU_TIMER_NAME = "NDOContractPanKouServiceImplTimer";


    /**
     * 期权合约详情盘口构造方法
     *
     * @param activity
     */
    public NDOContractDetailPanKouServiceImpl(TKFragmentActivity activity) {
        // Keeps the activity both in this class's own field and in the inherited
        // mTkFragmentActivity, so the requests here and the base-class helpers reach the same
        // activity.
        mActivity = mTkFragmentActivity = activity;
    }

    /** 期权合约详情盘口数据加载 */
    @Override
    public void getDataList(int type, final ICallBack callBack) {
        // Only NDO_CONTRACT_DETAIL_PAN_KOU_TYPE (1) starts a request; any other type returns
        // without ever calling the callback.
        switch (type) {
            case NDO_CONTRACT_DETAIL_PAN_KOU_TYPE:
                newNDOContractDetailPanKou(callBack);
                break;
        }
    }

    /**
     * 期权合约详情盘口数据加载
     *
     * @param callBack
     */
    private void newNDOContractDetailPanKou(final ICallBack callBack) {
        /** 获取接口的请求参数 */
        NDOContractDetailPanKouServiceParam contractParam =
                (NDOContractDetailPanKouServiceParam) getNDOContractDetailPanKouParam();
        /** 合约代码 */
        String SecurityID = contractParam.getSecurityID();
        /** Bean的映射关系 */
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        // Pairs each NDOContractBean property name with a position; RequestNDO60003 receives this
        // map together with NDOContractBean.class, so the names here must match the bean's
        // properties.
        mapper.put("code", 1);
        mapper.put("name", 2);
        mapper.put("currentPrice", 3);
        mapper.put("changeAmount", 4);
        mapper.put("changeRatio", 5);
        mapper.put("open", 6);
        mapper.put("close", 7);
        mapper.put("invisibleFluctuate", 8);
        mapper.put("clearing", 9);
        mapper.put("expire", 10);
        mapper.put("type", 11);
        mapper.put("unit", 12);
        mapper.put("status", 13);
        mapper.put("outVol", 14);
        mapper.put("inVol", 15);
        mapper.put("averagePrice", 16);
        mapper.put("high", 17);
        mapper.put("low", 18);
        mapper.put("currentVolume", 19);
        mapper.put("totalVolume", 20);
        mapper.put("amount", 21);
        mapper.put("position", 22);
        mapper.put("positionDifference", 23);
        mapper.put("surplus", 24);
        Parameter param = new Parameter();
        param.addParameter("field", "24:34:39:2:3:1:9:12:40:36:37:41:42:43:19:18:17:10:11:25:6:14:44:45:46");
        // SecurityID comes from the stored parameter; the cast above throws ClassCastException if
        // a different BasicServiceParameter subclass was stored, and the getter throws
        // ParamterWrongException if none was.
        param.addParameter("SecurityID", SecurityID);
        mActivity.startTask(new RequestNDO60003(param, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // The list is read under the request's own name, RequestNDO60003, and passed on
                // unchecked; Bundle returns null when that key is absent.
                ArrayList<NDOContractBean> list = bundle.getParcelableArrayList("RequestNDO60003");
                callBack.successCallBack(list);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // Server, network and internal failures are reported identically, with the
                // errorCode and errorInfo strings taken from the bundle.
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
        }, mapper, NDOContractBean.class));

    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {

    }

    @Override
    public void getDataCache(int type, ICallBack callBack) {

    }

    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack callBack) {

    }

    @Override
    public void refreshData(ICallBack uiCallBack) {

    }

    @Override
    public void refreshData(int type, final ICallBack uiCallBack) {
        getDataList(type, uiCallBack);
    }

    /**
     * Loads without going through the type switch; the timer task started in onResume relies on
     * this overload.
     */
    public void getDataList(final ICallBack callBack) {
        newNDOContractDetailPanKou(callBack);
    }

    @Override
    public void onResume() {
        // The task is registered under PANKOU_TIMER_NAME so that onStop can cancel it by the same
        // name; 1000L is handed to the base class as the timing value.
        startTimer(PANKOU_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                getDataList(new ICallBack() {

                    // A failed reload is dropped silently and nothing here stops the timer.
                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {

                    }

                    @Override
                    public void successCallBack(Object obj) {
                        // Each successful reload is published to observers under key 0, not under
                        // the service type.
                        notifyDataObserver(0,obj);
                    }
                });
            }
        }, 1000L);
    }

    @Override
    public void onStop() {
        stopTimer(PANKOU_TIMER_NAME);
    }

    /** 设置期权合约详情盘口参数 */
    public void setNDOContractDetailPanKouParam(BasicServiceParameter param) {
        // Must run before any load or timer tick, because getNDOContractDetailPanKouParam throws
        // ParamterWrongException while _param is null.
        this._param = param;
        if (VerifyUtils.isNull(this._param)) {
            throw new ParamterWrongException();
        }
    }

    /** 获取期权合约详情盘口参数 */
    public BasicServiceParameter getNDOContractDetailPanKouParam() {
        // Throws instead of returning null, so every load path fails at once when the parameter
        // was never set.
        if (this._param == null)
            throw new ParamterWrongException();
        return this._param;
    }

}
