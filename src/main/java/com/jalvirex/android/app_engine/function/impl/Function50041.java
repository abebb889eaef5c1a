/*
 * Reads an entry from the in-memory cache service by key and returns it as results[0].value, the
 * read side of the store done by Function50040.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IMemCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取缓存数据.<br>
 *
 */
public class Function50041 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IMemCache memCache = (IMemCache) appContext.queryInterface(context, IID.IID_IMemCache);
		JSONObject result = new JSONObject();
		String key = null;
		try {
			// An absent key makes getString throw, leaving key null so the empty-key check below
			// rejects the call with -101.
			key = param.getString("key");
		} catch (JSONException e1) {
			Logger.info(Function50041.class, "解析参数异常");
		}
		// Null and "" are both rejected, so loadData is only reached with a non-empty key.
		if(TextUtils.isEmpty(key)){
			try {
				result.put(IFunction.ERROR_NO, IFunction.ERROR_REQUEST_INVALID);
				result.put(IFunction.ERROR_INFO, "key不能为空");
				return result.toString();
			} catch (JSONException e) {
			}
		}
		// loadData returns an Object that goes to ResultMaker unchanged; a null, or the text
		// "null", becomes "", so the caller cannot tell a missing entry from an empty one.
		Object value = memCache.loadData(key);
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			result = ResultMaker.putResults(result, "value", value);
		} catch (JSONException e) {
			Logger.info(Function50041.class, "put调用结果异常");
		}
		return result.toString();
	}

}
