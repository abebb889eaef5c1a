/*
 * Abstract support-library fragment base with four setup hooks; startTask forwards work to the
 * hosting v4 BasicActivity, and through it to the application scheduler.
 */
package com.jalvirex.adf.activitys.v4;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jalvirex.adf.core.CallBack;

/**
 * @Description: 抽象Fragment需要的抽象方法
 **/
@Deprecated
public abstract class BasicFragment extends Fragment {

	public void startTask(CallBack.SchedulerCallBack run) {
		Activity activity = getActivity();
		// When the fragment is detached or its host is another activity type, the check fails and
		// the task is dropped without notice.
		if (activity instanceof BasicActivity) {
			((BasicActivity) activity).startTask(run);
		}

	}

	/**
	 * @Description: 初始化视图的抽象方法
	 */
	protected abstract void initViews();

	/**
	 * @Description: 初始化数据的抽象方法
	 */
	protected abstract void initData();

	/**
	 * @Description: 注册事件的抽象方法
	 */
	protected abstract void setListeners();

	/**
	 * @Description: 初始化绑定视图ID的抽象方法
	 */
	protected abstract void findViews();
}
