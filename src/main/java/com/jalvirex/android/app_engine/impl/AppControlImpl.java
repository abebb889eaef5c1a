/*
 * Forwards send, call and function messages unchanged to the wrapped application and returns its
 * results. Its behavior, threading and failures are whatever that application does.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppControl;

public class AppControlImpl implements IAppControl {
	
	private CoreApplication mApplication = null;
	
	/**
	 * A null application is accepted here, but then every later call throws NullPointerException.
	 */
	public AppControlImpl(CoreApplication application){
		mApplication = application;
	}

	@Override
	public void sendMessage(AppMsg appMsg) {
		mApplication.sendMessage(appMsg);
	}

	@Override
	public String callMessage(AppMsg appMsg) {
		return mApplication.callMessage(appMsg);
	}

	@Override
	public String callFunction(Context context, AppMsg appMsg) {
		return mApplication.callFunction(context, appMsg);
	}

}
