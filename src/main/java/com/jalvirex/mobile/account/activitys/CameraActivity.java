package com.jalvirex.mobile.account.activitys;

import com.jalvirex.android.app_engine.engine.TKActivity;

/**
 * 身份证拍照界面，保存拍下的照片(Base64)
 */
public class CameraActivity extends TKActivity {

	/** 最近拍下的身份证照片(Base64)，随识别结果发给开户页面 */
	public static String base64Str;

	/**
	 * base64Str is static: one value per process, kept after the activity finishes until it is
	 * replaced; null before the first photo.
	 */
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
