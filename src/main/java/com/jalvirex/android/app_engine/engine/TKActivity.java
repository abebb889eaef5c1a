/*
 * Base activity that registers itself with the CoreApplication in onCreate and sets itself through
 * setMe in onStart. It lends the application's task scheduler to background tasks and to listener
 * controllers. Subclasses supply the four view and data setup hooks.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerController;

/**
 * 
 * Activity基类
 * 
 */
public abstract class TKActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((CoreApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		((CoreApplication) getApplication()).setMe(this);
	}

	/**
	 * Casts the application to CoreApplication, so this and every method that uses it throw
	 * ClassCastException if the app declares another Application class.
	 */
	private CoreApplication.TaskScheduler getTaskScheduler() {
		return ((CoreApplication) getApplication()).getScheduler();
	}

	public void startTask(CallBack.SchedulerCallBack run) {
		getTaskScheduler().start(run);
	}

	/**
	 * Hands the shared scheduler to the controller before register(id, view) runs, and sets this
	 * activity as its context only after registration.
	 */
	public void registerListener(int id, View view,
			ListenerController listenerController) {
		listenerController.setTaskScheduler(getTaskScheduler());
		listenerController.register(id, view);
		listenerController.setContext(this);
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
