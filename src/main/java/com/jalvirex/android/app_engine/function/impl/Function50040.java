/*
 * Stores a key/value pair in the in-memory cache service and answers with a success reply that has
 * no results. The key is required; Function50041 reads entries back from the same service by key.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IMemCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储缓存数据.<br>
 *
 */
public class Function50040 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IMemCache memCache = (IMemCache) appContext.queryInterface(context, IID.IID_IMemCache);
		JSONObject result = new JSONObject();
		String key = null;
		String value = null;
		try {
			// A missing key throws here and leaves both fields null; a present key with a missing
			// value leaves value null, and that null is still passed to saveData.
			key = param.getString("key");
			value = param.getString("value");
		} catch (JSONException e1) {
			Logger.info(Function50040.class, "解析参数异常");
		}
		// TextUtils.isEmpty treats null and "" alike, so an absent or empty key yields error_no
		// -101 before the cache is touched.
		if(TextUtils.isEmpty(key)){
			try {
				result.put(IFunction.ERROR_NO, IFunction.ERROR_REQUEST_INVALID);
				result.put(IFunction.ERROR_INFO, "key不能为空");
				return result.toString();
			} catch (JSONException e) {
			}
		}
		// Saving happens before the reply is built, so the cache is already written even if the
		// puts below fail.
		memCache.saveData(key, value);
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function50040.class, "put调用结果异常");
		}
		return result.toString();
	}

}
