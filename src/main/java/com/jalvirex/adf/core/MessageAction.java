package com.jalvirex.adf.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 任务线程与主线程之间的消息传递者：把结果交给主线程的Handler，由其调用回调
 */
public class MessageAction {

	private Handler mHandler;
	private int mSerialNo;

	public MessageAction(Handler handler, int serialNo) {
		mHandler = handler;
		mSerialNo = serialNo;
	}

	/**
	 * 把消息号、数据和回调发到主线程
	 */
	public void transferAction(int what, Bundle data, CallBack.MessageCallBack callBack) {
		// The callback travels in msg.obj, so the main-thread Handler can call it.
		Message msg = mHandler.obtainMessage(what, callBack);
		if (data != null) {
			msg.setData(data);
		}
		// arg1 carries this action's serial number next to the message id.
		msg.arg1 = mSerialNo;
		mHandler.sendMessage(msg);
	}
}
