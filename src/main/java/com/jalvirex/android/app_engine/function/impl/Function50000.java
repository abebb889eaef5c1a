/*
 * Reads one string setting from the app configuration service and returns it in the standard JSON
 * reply. The param object must carry both storeKey and innerKey; if either is absent or empty the
 * reply has error_no -101 and an error_info naming that field. Otherwise config.getStrValue is
 * asked for the pair, and its answer goes under results[0].result with error_no 0.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IAppConfig;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 读取应用配置
 */
public class Function50000 implements IFunction {

    public String invoke(Context context, CoreApplication application, JSONObject param) {
        IAppContext appContext = application.getAppContext();
        IAppConfig config = (IAppConfig) appContext.queryInterface(context, IID.IID_IAppConfig);
        JSONObject result = new JSONObject();
        String storeKey = null;
        String innerKey = null;
        try {
            // getString throws when storeKey is absent, and that also skips the innerKey read, so
            // both stay null and the storeKey check below is the one that fires.
            storeKey = param.getString("storeKey");
            innerKey = param.getString("innerKey");
        } catch (JSONException e1) {
            Logger.info(Function50000.class, "解析参数异常");
        }
        // storeKey is checked before innerKey, so a request missing both reports only the storeKey
        // message.
        if (Utilities.isEmptyAsString(storeKey)) {
            try {
                result.put(IFunction.ERROR_NO, IFunction.ERROR_REQUEST_INVALID);
                result.put(IFunction.ERROR_INFO, "storeKey不能为空");
                return result.toString();
            } catch (JSONException e) {
            }
        }
        if (Utilities.isEmptyAsString(innerKey)) {
            try {
                result.put(IFunction.ERROR_NO, IFunction.ERROR_REQUEST_INVALID);
                result.put(IFunction.ERROR_INFO, "innerKey不能为空");
                return result.toString();
            } catch (JSONException e) {
            }
        }
        String value = config.getStrValue(storeKey, innerKey);
        try {
            result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
            result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
            // ResultMaker swaps a null or the literal text "null" for an empty string, so a
            // missing setting comes back as {"result":""} and not as JSON null.
            result = ResultMaker.putResults(result, "result", value);
        } catch (JSONException e) {
            Logger.info(Function50000.class, "put调用结果异常");
        }
        return result.toString();
    }

}
