/*
 * Writes a key/value string pair to the disk cache service through addFileItem and returns a
 * success reply without results. It follows the same steps as Function50040 but writes to the disk
 * cache, and Function50043 reads the entry back by key.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IDiskCache;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储缓存数据.<br>
 *
 */
public class Function50042 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		IAppContext appContext = application.getAppContext();
		IDiskCache diskCache = (IDiskCache) appContext.queryInterface(context, IID.IID_IDiskCache);
		JSONObject result = new JSONObject();
		String key = null;
		String value = null;
		try {
			key = param.getString("key");
			// If value is missing, getString throws after key is already set, so the call goes
			// ahead with a null value; if key is missing both stay null.
			value = param.getString("value");
		} catch (JSONException e1) {
			Logger.info(Function50040.class, "解析参数异常");
		}
		// An empty or absent key stops the call with error_no -101 before the disk cache is
		// written.
		if(TextUtils.isEmpty(key)){
			try {
				result.put(IFunction.ERROR_NO, IFunction.ERROR_REQUEST_INVALID);
				result.put(IFunction.ERROR_INFO, "key不能为空");
				return result.toString();
			} catch (JSONException e) {
			}
		}
		// The write comes before the success fields are put, so a failure in those puts does not
		// undo it.
		diskCache.addFileItem(key, value);
		try {
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function50040.class, "put调用结果异常");
		}
		return result.toString();
	}

}
