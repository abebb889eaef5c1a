/*
 * Reports the value of the app info service's getSDKVersion as results[0].systemVersion with
 * error_no 0 unless building the JSON fails; param is ignored.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppInfo;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取手机系统版本号.<br>
 * <br>
 * @example 
 * 无
 */
public class Function50021 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IAppInfo appInfo = (IAppInfo) appContext.queryInterface(context, IID.IID_IAppInfo);
		JSONObject result = new JSONObject();
		String version = appInfo.getSDKVersion();
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			// A null or the literal text "null" from the service is stored by ResultMaker as an
			// empty string, so the caller always gets a string under systemVersion.
			result = ResultMaker.putResults(result, "systemVersion", version);
		} catch (JSONException e) {
			Logger.info(Function50021.class, "put调用结果异常");
		}
		return result.toString();
	}
}
