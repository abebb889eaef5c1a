/*
 * Base service class holding the TKFragmentActivity that subclasses use to start requests.
 */
package com.jalvirex.aqf.info.services;

import com.jalvirex.adf.bll.BasicServiceImpl;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;

/**
 * 基本的服务类
 */
public abstract class BasicQuntationService extends BasicServiceImpl {

	public TKFragmentActivity mTkFragmentActivity;
	
}
