/*
 * Returns the device service's getIP value as results[0].ip in the standard success reply, reading
 * no parameters from the request.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IDevice;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取IP地址.<br>
 * <br>
 * @example 
 * 无
 */
public class Function50023 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IDevice device = (IDevice) appContext.queryInterface(context, IID.IID_IDevice);
		JSONObject result = new JSONObject();
		// The address string is passed on exactly as the service returns it, with no format check;
		// a null becomes "" through ResultMaker.
		String ipAddress = device.getIP();
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			result = ResultMaker.putResults(result, "ip", ipAddress);
		} catch (JSONException e) {
			Logger.info(Function50023.class, "put调用结果异常");
		}
		return result.toString();
	}

}
