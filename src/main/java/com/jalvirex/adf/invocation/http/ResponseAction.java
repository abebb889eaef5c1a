package com.jalvirex.adf.invocation.http;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;

/**
 * 请求结果回调：按请求发送的消息类型分发
 * (1 成功, 2 网络错误, 3 服务器错误, 其它 内部错误)
 */
public abstract class ResponseAction implements CallBack.MessageCallBack {

	/**
	 * These are the what values of a task's message; keep them in step with whoever sends them.
	 */
	public static final int OK = 1;
	public static final int NET_ERROR = 2;
	public static final int SERVER_ERROR = 3;

	@Override
	public void handler(Context context, int what, Bundle bundle) {
		// Any what other than 1, 2 or 3, including 0, goes to onInternalError.
		switch (what) {
		case OK:
			onOK(context, bundle);
			break;
		case NET_ERROR:
			onNetError(context, bundle);
			break;
		case SERVER_ERROR:
			onServerError(context, bundle);
			break;
		default:
			onInternalError(context, bundle);
			break;
		}
	}

	protected abstract void onOK(Context context, Bundle bundle);

	protected abstract void onServerError(Context context, Bundle bundle);

	protected abstract void onNetError(Context context, Bundle bundle);

	protected abstract void onInternalError(Context context, Bundle bundle);
}
