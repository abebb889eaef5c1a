/*
 * Reports the network state as a number in string form under results[0].network, using what
 * NetworkUtils reads from the given context; param is not used.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.util.Log;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.invocation.http.NetWorkState;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取网络连接状态.<br>
 * 返回值为网络状态的序号,未知时为9.<br>
 *
 */
public class Function50030 implements IFunction {

	public String invoke(Context context, CoreApplication application, JSONObject param) {
		JSONObject result = new JSONObject();
		try {
			NetWorkState state = NetworkUtils.getNetWorkStatus(context);
			// 9 is the code for an unknown state; every other state is sent as its enum ordinal,
			// so a state at ordinal 2 arrives as "2", and String.valueOf keeps the type the same
			// in both cases.
			int value = 9;
			if(state != NetWorkState.NET_WORK_UNKNOWN){
				value = state.ordinal();
			}
			result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
			result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
			result = ResultMaker.putResults(result, "network", String.valueOf(value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // Logs the full reply under the devlog tag before returning it.
        Log.d("devlog", "50030 result = " + result.toString());
		return result.toString();
	}
}
