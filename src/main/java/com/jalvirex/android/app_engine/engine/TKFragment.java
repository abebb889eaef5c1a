/*
 * Base fragment with the same four setup hooks as TKActivity, which sends background tasks to its
 * host activity's scheduler.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jalvirex.adf.core.CallBack;

/**
 * 
 * Fragment基类
 * 
 */

public abstract class TKFragment extends Fragment {
	
	/**
	 * getActivity() is null when detached, and instanceof is false for null, so a task started
	 * then, or under any host that is not a TKFragmentActivity, is silently dropped.
	 */
	public void startTask(CallBack.SchedulerCallBack run) {
		Activity activity = getActivity();
		if(activity instanceof TKFragmentActivity){
			((TKFragmentActivity)activity).startTask(run);
		}
	}
	
	/**
	 * 初始化View
	 */
	protected abstract void findViews();
	
	/**
	 * 初始化Listener
	 */
	protected abstract void setListeners();

	/**
	 * 初始化Data
	 */
	protected abstract void initData();
	
	/**
	 * 初始化View数据
	 */
	protected abstract void initViews();
}
