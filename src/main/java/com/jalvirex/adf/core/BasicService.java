package com.jalvirex.adf.core;

import android.app.Service;

/**
 * Android后台服务基类：通过应用的任务调度器执行任务
 */
public abstract class BasicService extends Service {

	/**
	 * The application must be a CoreApplication, or this cast throws ClassCastException.
	 */
	public void startTask(CallBack.SchedulerCallBack run) {
		((CoreApplication) getApplication()).getScheduler().start(run);
	}
}
