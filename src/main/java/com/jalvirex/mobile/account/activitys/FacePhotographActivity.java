package com.jalvirex.mobile.account.activitys;

import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.app_engine.engine.TKActivity;

/**
 * 人脸拍照界面，保存拍下的照片(Base64)，提供启动时传入的参数
 */
public class FacePhotographActivity extends TKActivity {

	/** 最近拍下的人脸照片(Base64) */
	public static String base64Str;

	/**
	 * 启动本界面时传入的参数(Intent的字符串extras：user_id、url、id_no、jsessionid……)
	 */
	public Parameter getParameter() {
		Parameter parameter = new Parameter();
		// With no extras the result is empty. Extras that are not strings are added with a null
		// value.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				parameter.addParameter(key, extras.getString(key));
			}
		}
		return parameter;
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
	}
}
