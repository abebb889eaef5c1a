/*
 * Returns the device service's getMAC value as results[0].mac, reading no parameters, wrapped in
 * the same success reply as the other device queries.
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
 * 获取MAC地址.<br>
 * <br>
 * @example 
 * 无
 */
public class Function50024 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IDevice device = (IDevice) appContext.queryInterface(context, IID.IID_IDevice);
		JSONObject result = new JSONObject();
		String mac = device.getMAC();
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			// ResultMaker handles its own JSON errors, so the catch here covers only the error_no
			// and error_info puts; a null MAC comes back as "".
			result = ResultMaker.putResults(result, "mac", mac);
		} catch (JSONException e) {
			Logger.info(Function50024.class, "put调用结果异常");
		}
		return result.toString();
	}

	
}
