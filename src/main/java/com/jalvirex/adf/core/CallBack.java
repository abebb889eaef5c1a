package com.jalvirex.adf.core;

import android.content.Context;
import android.os.Bundle;

/**
 * 回调接口：后台任务回调与主线程消息回调
 */
public interface CallBack {

	/**
	 * 由任务调度器在线程池中执行的任务
	 */
	public interface SchedulerCallBack {
		/**
		 * Runs off the main thread; results go back through messageAction.
		 */
		public void handler(MessageAction messageAction);
	}

	/**
	 * 在主线程中执行的消息回调
	 */
	public interface MessageCallBack {
		/**
		 * msgId is the what value passed to MessageAction.transferAction.
		 */
		public void handler(Context context, int msgId, Bundle data);
	}
}
