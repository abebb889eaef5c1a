/*
 * Fetches the option contracts for one underlying and hands them to an ICallBack as
 * NDOContractBean objects. The list is filtered by expiry month and by the ispc value, which the
 * inline comment calls the call or put choice. The caller stores a
 * NDOTargetContractListServiceParam with setNDOTargetContractTimeListParam. getDataList or
 * refreshData with type 1 then reads stock code, market, month and ispc from it and sends
 * Request60002 through the activity. Success delivers the parsed list; server, network and
 * internal errors deliver the bundle's errorCode and errorInfo. No timer is started here, and the
 * other overloads do nothing.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractListServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60002;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期权合约加载类
 */
public class NDOTargetContractListServiceImpl extends BasicListService {

    /**
     * 期权合约类型
     */
    public static final int NDO_TARGET_CONTRACT_LIST_TYPE = 1;
    /**
     * 期权合约
     */
    private String mFragmentName = "期权合约时间";
    /**
     * 期权合约使用的模块
     * 单注意：如果使用本类的地方用到了定时器，需要不停的调用getDataList方法获取数据，
     * 且刷新组件（带有表格的组件）需要用到缓存，请指定该参数
     * 不用到定时器或不用到缓存的，本参数为null
     */
    private List<String> mModules = null;
    protected BasicServiceParameter _param = null;
    protected TKFragmentActivity mActivity = null;

    /**
     * 构造方法
     *
     * @param activity
     */
    public NDOTargetContractListServiceImpl(TKFragmentActivity activity) {
        // Sets both the local mActivity used to start requests and the inherited
        // mTkFragmentActivity to the same activity.
        mActivity = mTkFragmentActivity = activity;
    }

    @Override
    public void getDataList(int type, final ICallBack callBack) {
        // Only NDO_TARGET_CONTRACT_LIST_TYPE (1) issues a request; other values leave the callback
        // uncalled.
        switch (type) {
            case NDO_TARGET_CONTRACT_LIST_TYPE:
                newNDOTargetContractList(callBack);
                break;
        }
    }

    /**
     * 期权合约列表加载
     *
     * @param callBack
     */
    private void newNDOTargetContractList(final ICallBack callBack) {
        /**
         * 获取接口的请求参数
         */
        NDOTargetContractListServiceParam  contractParam =
                (NDOTargetContractListServiceParam) getNDOTargetContractTimeListParam();
        // The stored parameter must be a NDOTargetContractListServiceParam, or the cast above
        // throws ClassCastException; if nothing was stored, the getter throws
        // ParamterWrongException first.
        String stockCode = contractParam.getStockCode();
        String market = contractParam.getMarket();
        String deadlineMonth = contractParam.getDeadlineMonth();
        String ispc  = contractParam.getIspc();
        /**
         * Bean的映射关系
         */
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        // Maps NDOContractBean property names to positions 0 to 5; Request60002 receives this map
        // with the bean class and returns the list under its own name.
        mapper.put("code", 0);
        mapper.put("executePrice", 1);
        mapper.put("currentPrice", 2);
        mapper.put("changeAmount", 3);
        mapper.put("changeRatio", 4);
        mapper.put("name", 5);
        Parameter param = new Parameter();
        // The four values are sent exactly as read from the parameter, with no null or empty check
        // in this method.
        param.addParameter("stock_code", stockCode);
        param.addParameter("market", market);
        //月
        param.addParameter("deadlineMonth", deadlineMonth);
        //看涨看跌
        param.addParameter("ispc", ispc);
        mActivity.startTask(
                new Request60002(param, new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        // Read under the key Request60002; Bundle returns null when that key is
                        // absent, and the value is passed to the callback unchanged.
                        ArrayList<NDOContractBean> list = bundle
                                .getParcelableArrayList("Request60002");
                        callBack.successCallBack(list);
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        // All three failure paths forward the same two bundle strings, so the
                        // caller cannot tell them apart by handler.
                        callBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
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
        // A refresh is simply another full load of the given type, with the same type rules as
        // getDataList.
        getDataList(type, uiCallBack);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * 设置期权合约列表请求参数
     */
    public void setNDOTargetContractTimeListParam(BasicServiceParameter param) {
        // Stores the parameter; a value flagged by VerifyUtils.isNull makes this throw
        // ParamterWrongException.
        this._param = param;
        if(VerifyUtils.isNull(this._param)) {
            throw new ParamterWrongException();
        }
    }

    /**
     * 获取期权合约列表请求参数
     */
    public BasicServiceParameter getNDOTargetContractTimeListParam() {
        // Every load reads the parameter through here, so loading before a successful set throws
        // ParamterWrongException.
        if(this._param == null)
            throw new ParamterWrongException();
        return this._param;
    }

}
