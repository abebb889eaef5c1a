/*
 * Reads a string entry from the disk cache service by key and returns it as results[0].value; it
 * is the read side of Function50042.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IDiskCache;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取缓存数据.<br>
 *
 */
public class Function50043 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IDiskCache diskCache = (IDiskCache) appContext.queryInterface(context, IID.IID_IDiskCache);
		JSONObject result = new JSONObject();
		String key = null;
		try {
			key = param.getString("key");
		} catch (JSONException e1) {
			Logger.info(Function50043.class, "解析参数异常");
		}
		// Null and empty keys are both rejected here with -101, so getFileItem is only reached
		// with a non-empty key.
		if(TextUtils.isEmpty(key)){
			try {
				result.put(IFunction.ERROR_NO, IFunction.ERROR_REQUEST_INVALID);
				result.put(IFunction.ERROR_INFO, "key不能为空");
				return result.toString();
			} catch (JSONException e) {
			}
		}
		// The second argument is the fallback handed to getFileItem; ResultMaker maps the text
		// "null" to "", so that fallback reaches the caller as an empty value.
		String value = (String)diskCache.getFileItem(key,"null");
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			// The reply takes the form
			// {"error_no":"0","error_info":...,"results":[{"value":"..."}]}.
			result = ResultMaker.putResults(result, "value", value);
		} catch (JSONException e) {
			Logger.info(Function50043.class, "put调用结果异常");
		}
		return result.toString();
	}

}
