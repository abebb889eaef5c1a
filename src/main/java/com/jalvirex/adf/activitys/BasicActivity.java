/*
 * Abstract activity base that, when created, registers itself with CoreApplication's activity list
 * and, on each start, marks itself as the application's current context. Subclasses supply four
 * setup hooks, while startTask and registerListener hand work to the single application-wide task
 * scheduler.
 */
package com.jalvirex.adf.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerController;

/**
 * @Description: 封装Activity生命周期所需的基本方法
 **/
@Deprecated
public abstract class BasicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the manifest's application class is CoreApplication or a subclass; any
		// other Application makes it throw ClassCastException.
		CoreApplication app = (CoreApplication) this.getApplication();
		app.addActivity(this);
	}

	private CoreApplication.TaskScheduler getTaskScheduler() {
		CoreApplication app = (CoreApplication) this.getApplication();
		return app.getScheduler();
	}

	public void startTask(CallBack.SchedulerCallBack run) {
		getTaskScheduler().start(run);
	}

	/**
	 * 统一注册监听事件
	 * 
	 * @param controller
	 * @param clickId
	 */
	public void registerListener(int clickId, View view, ListenerController controller) {
		controller.setTaskScheduler(getTaskScheduler());
		controller.register(clickId, view);
		controller.setContext(this);
	}

	/**
	 * @Description: 抽象初始化方法
	 */
	abstract protected void findViews();

	/**
	 * @Description: 抽象初始化数据方法
	 */
	abstract protected void initData();

	/**
	 * @Description: 抽象注册事件方法
	 */
	abstract protected void setListeners();

	/**
	 * @Description: 抽象初始化视图方法
	 */
	abstract protected void initViews();

	/**
	 * Runs on every start, not only the first, so the activity brought forward last becomes the
	 * context passed to message callbacks and recorded for newly scheduled tasks.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		((CoreApplication) this.getApplication()).setMe(this);
	}

}
