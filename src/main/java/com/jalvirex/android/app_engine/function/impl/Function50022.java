/*
 * Fetches the device service through the app context and returns its getDeviceId value under the
 * key deviceToken, so callers see the id under a different name than the service method uses.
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
 * 获取deviceId.<br>
 * <br>
 * @example
 * 无
 */
public class Function50022 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IDevice device = (IDevice) appContext.queryInterface(context, IID.IID_IDevice);
		JSONObject result = new JSONObject();
		String deviceId = device.getDeviceId();
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			// The reply takes the form
			// {"error_no":"0","error_info":...,"results":[{"deviceToken":"..."}]}; a null id
			// appears as "".
			result = ResultMaker.putResults(result, "deviceToken", deviceId);
		} catch (JSONException e) {
			Logger.info(Function50022.class, "put调用结果异常");
		}
		return result.toString();
	}

}
