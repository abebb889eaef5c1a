/*
 * Reports the device model, taken from the app info service's getModel, as results[0].deviceType
 * in the success reply; param is not read.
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
 * 获取手机型号.<br>
 * <br>
 * @example 
 * 无
 *
 */
public class Function50020 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IAppInfo appInfo = (IAppInfo) appContext.queryInterface(context, IID.IID_IAppInfo);
		JSONObject result = new JSONObject();
		String type = appInfo.getModel();
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			// ResultMaker turns a null or "null" model into "", and since it handles its own JSON
			// errors, this try only fails on the two puts before it.
			result = ResultMaker.putResults(result, "deviceType", type);
		} catch (JSONException e) {
			Logger.info(Function50020.class, "put调用结果异常");
		}
		return result.toString();
	}

}
