/*
 * Asks the server for one field, practice_number, through a session-bound POST and reports the
 * outcome to the scheduler's MessageAction. The handler builds the URL, tags the parameters with a
 * function number, posts synchronously, and maps the reply onto transferAction codes: 0 with the
 * serial number, 1 with the server error, 2 for an empty body or error -110/-111, and 5 for any
 * exception.
 */
package com.jalvirex.mobile.video.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.QuerySerialNumberAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuerySerialNumberRequest implements CallBack.SchedulerCallBack {

	private MemberCache mCache = DataCache.getInstance().getCache();

	private String mUrl = null;

	private byte[] mBuff = null;

	private Parameter mParam;

	private int errorCode;

	private String errorMessage;

	private String mResult;

	public QuerySerialNumberRequest(Parameter para) {
		mParam = para;
	}

	@Override
	public void handler(MessageAction action) {
		mUrl = mParam.getString("url").replace("?", "") + ";jsessionid=" + mParam.getString("jsessionid").toString().trim() + "?";
		mParam.addParameter("funcNo", "502501");
		QuerySerialNumberAction applyVideoAction = new QuerySerialNumberAction();
		try {
			HttpRequest request = new HttpRequest();
			mBuff = request.post(mUrl, mParam);
			if (mBuff != null) {
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				// 结果处理
				JSONObject json = new JSONObject(mResult);
				// Replies may name their error fields either error_no/error_info or
				// errorNo/errorInfo; if neither form is present, the fallback throws and the outer
				// catch reports code 5.
				try {
					errorCode = json.getInt("error_no");
					errorMessage = json.getString("error_info");
				} catch (Exception e) {
					errorCode = json.getInt("errorNo");
					errorMessage = json.getString("errorInfo");
				}

				if (errorCode == 0) {
					// 请求成功
					Bundle bundle = new Bundle();
					JSONArray resultsArray = json.getJSONArray("results");
					// Only the first result is read; an empty results array throws JSONException,
					// which ends in code 5 rather than code 0.
					JSONObject jsonObject = resultsArray.getJSONObject(0);
					String serialNum = jsonObject.getString("practice_number");
					bundle.putString("SerialNumber", serialNum);
					action.transferAction(0, bundle, applyVideoAction.update());
				} else if (-110 == errorCode || -111 == errorCode) {
					Logger.info(QuerySerialNumberRequest.class, "获取数据失败");
					action.transferAction(2, null, applyVideoAction.update());
				} else {
					Bundle bundle = new Bundle();
					// The numeric code is passed as a string, e.g. -3 becomes "-3", alongside the
					// server message.
					bundle.putString("error_code", String.valueOf(errorCode));
					bundle.putString("msg", errorMessage);
					action.transferAction(1, bundle, applyVideoAction.update());
				}
			} else {
				Logger.info(QuerySerialNumberRequest.class, "获取数据失败");
				action.transferAction(2, null, applyVideoAction.update());
			}
		} catch (Exception e) {
			Logger.info(QuerySerialNumberRequest.class, "异常", e);
			action.transferAction(5, null, applyVideoAction.update());
		}

	}

}
