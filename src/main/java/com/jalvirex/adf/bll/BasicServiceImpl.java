package com.jalvirex.adf.bll;

/**
 * 业务服务基类：随界面的生命周期启停
 */
public abstract class BasicServiceImpl {

	/**
	 * Subclasses start their work here and release it in onStop, so both follow the screen's
	 * lifecycle.
	 */
	public abstract void onResume();

	public abstract void onStop();
}
