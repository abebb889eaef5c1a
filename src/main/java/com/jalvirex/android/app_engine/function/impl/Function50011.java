/*
 * Returns the app's display name, read from the app info service, as results[0].appName in the
 * standard success reply; the param object is not read.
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
 *  获取App名称.<br>
 * <br>
 * @example 
 * 无
 */
public class Function50011 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IAppInfo appInfo = (IAppInfo) appContext.queryInterface(context, IID.IID_IAppInfo);
		JSONObject result = new JSONObject();
		String appName = appInfo.getAppName();
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			// ResultMaker catches its own JSONException, so the catch here only covers the two
			// puts above; a null or "null" name is sent as an empty string.
			result = ResultMaker.putResults(result, "appName", appName);
		} catch (JSONException e) {
			Logger.info(Function50011.class, "put调用结果异常");
		}
		return result.toString();
	}

}
