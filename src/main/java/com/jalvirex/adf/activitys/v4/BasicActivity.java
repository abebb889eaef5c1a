/*
 * Support-library counterpart of the plain activity base: it registers itself with CoreApplication
 * on creation and becomes the current context on each start. Subclasses implement four setup
 * hooks, and tasks and listener controllers share the application-wide task scheduler.
 */
package com.jalvirex.adf.activitys.v4;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerController;

/**
 * @Description: 封装Activity生命周期所需的基本方法
 **/
@Deprecated
public abstract class BasicActivity extends FragmentActivity {

	/**
	 * Registration with the application happens after the platform's own onCreate, so an activity
	 * that is also an AppEngine or a configured IModule is recorded here before subclass code
	 * runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	 * Called on every start, so whichever activity came forward last is the context later handed
	 * to message callbacks.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		((CoreApplication) this.getApplication()).setMe(this);
	}

}
