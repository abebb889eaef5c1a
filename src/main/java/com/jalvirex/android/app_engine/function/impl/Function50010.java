/*
 * Returns the app's version name and version code together in one result entry, taken from the app
 * info service found through the app context; param is not read.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.util.Log;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppInfo;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取应用版本名称及版本号.<br>
 * <br>
 * @example
 * 无
 */
public class Function50010 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IAppInfo appInfo = (IAppInfo) appContext.queryInterface(context, IID.IID_IAppInfo);
		JSONObject result = new JSONObject();
		// A null from the service drops that key from the entry, because JSONObject.put with a
		// null value removes the key instead of storing it.
		String versionSn = appInfo.getVersionCode();
		String version = appInfo.getVersionName();
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			// The results array is built by hand, not through ResultMaker, so both keys share one
			// entry: results [{"version":...,"versionSn":...}].
			JSONArray resultsArray = new JSONArray();
			JSONObject data = new JSONObject();
			data.put("version", version);
			data.put("versionSn", versionSn);
			resultsArray.put(data);
			result.put(IFunction.RESULTS, resultsArray);
		} catch (JSONException e) {
			Logger.info(Function50010.class, "put调用结果异常");
		}
		// Writes the whole JSON reply to the debug log under the tag devlog before returning it.
		Log.d("devlog", "50010 result = " + result.toString());
		return result.toString();
	}

}
