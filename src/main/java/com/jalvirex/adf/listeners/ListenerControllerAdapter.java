package com.jalvirex.adf.listeners;

import android.content.Context;
import android.view.View;

import com.jalvirex.adf.core.CoreApplication;

/**
 * ListenerController的默认实现，保存任务调度器；子类覆盖register绑定监听
 */
public class ListenerControllerAdapter implements ListenerController {

	private CoreApplication.TaskScheduler mTaskScheduler;

	@Override
	public void setTaskScheduler(CoreApplication.TaskScheduler scheduler) {
		mTaskScheduler = scheduler;
	}

	public CoreApplication.TaskScheduler getTaskScheduler() {
		return mTaskScheduler;
	}

	/**
	 * Does nothing here. Subclasses attach listeners and may use getTaskScheduler for background
	 * work.
	 */
	@Override
	public void register(int id, View view) {
	}

	/**
	 * The context is dropped here; a subclass that needs it must override this.
	 */
	@Override
	public void setContext(Context context) {
	}
}
