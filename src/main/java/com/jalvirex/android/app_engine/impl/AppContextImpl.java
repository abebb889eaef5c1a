/*
 * Maps an interface id to a new implementation object on every call, so callers get separate
 * instances unless an implementation keeps static state. Unknown ids yield null. Only the
 * app-control implementation receives the stored application; the other implementations get the
 * caller's context or nothing.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;

import java.io.Serializable;

/**
 * 系统内置interface实现类
 * 
 * 
 */
public class AppContextImpl implements IAppContext, Serializable{
	private CoreApplication mApplication;
	public AppContextImpl(CoreApplication application) {
		mApplication = application;
	}
	@Override
	public Object queryInterface(Context context, int iid) {
		// The ids are compared one after another, and the first match wins.
		if(IID.IID_IAppControl == iid) {
			return new AppControlImpl(mApplication);
		} else if(IID.IID_IAppConfig == iid) {
			return new AppConfigImpl();
		} else if(IID.IID_IAppInfo == iid) {
			return new AppInfoImpl(context);
		} else if(IID.IID_IDevice == iid) {
			return new DeviceImpl(context);
		} else if(IID.IID_IDiskCache == iid) {
			return new DiskCacheImpl(context);
		} else if(IID.IID_ILogger == iid) {
			return new LoggerImpl();
		} else if(IID.IID_IMemCache == iid) {
			return new MemCacheImpl(context);
		}
		return null;
	}
}
