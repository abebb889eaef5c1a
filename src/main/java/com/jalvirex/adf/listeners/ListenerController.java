package com.jalvirex.adf.listeners;

import android.content.Context;
import android.view.View;

import com.jalvirex.adf.core.CoreApplication;

/**
 * 界面事件控制器：把控件按事件ID注册到控制器
 */
public interface ListenerController {

	public void setTaskScheduler(CoreApplication.TaskScheduler scheduler);

	/**
	 * id is the event id the view is bound under.
	 */
	public void register(int id, View view);

	public void setContext(Context context);
}
