/*
 * Launches another installed app by package name when the request asks for it, and answers with a
 * success reply or an empty object. invoke decides from the os and scheme fields whether to act,
 * and startApp resolves the package to its launch intent and starts it.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.function.IFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * (50016)调用第三方应用
 *
 */
public class Function50016 implements IFunction {

	/*
	 * 按传入的包名启动第三方应用.
	 */
	@Override
	public String invoke(Context context, CoreApplication application, JSONObject param) {
		application.getAppContext();
		JSONObject result = new JSONObject();

		// optInt gives 0 and optString gives "" for missing fields, so only an explicit os of 1
		// with a non-empty scheme goes ahead; any other request returns {} with no error_no.
		int os = param.optInt("os");
		String schemeName = param.optString("scheme");

		if (os == 1 && !TextUtils.isEmpty(schemeName)) {
			try {
				// The success fields are written before the launch is tried, so the reply reports
				// success even when startApp finds nothing to start.
				result.put(IFunction.ERROR_NO, IFunction.SUCCESS);
				result.put(IFunction.ERROR_INFO, IFunction.SUCCESS_INFO);
				startApp(context, schemeName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result.toString();
	}

	/**
	 * 根据包名打开app
	 * @param mCon
	 */
	private void startApp(Context mCon, String pkn) {
		Intent mAndroidIntent = new Intent();
		PackageManager mPackageManager =  mCon.getPackageManager();
		// The scheme value is used as the package name; getLaunchIntentForPackage gives null when
		// that package has no launcher activity.
		mAndroidIntent =  mPackageManager.getLaunchIntentForPackage(pkn);
		// 未安装该应用时没有启动Intent
		if (mAndroidIntent == null) {
			return;
		}
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
		// Activity.
		mAndroidIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		mCon.startActivity(mAndroidIntent);
	}
}
