package com.jalvirex.adf.invocation.http;

/**
 * 异步HTTP请求的结果回调
 */
public interface ResponseCallBack {

	/** 请求成功，objects[0]为响应体byte[] */
	void handler(Object... objects);

	/** 请求失败，errorCode为状态码或错误码 */
	boolean exception(int errorCode, Object[] errorMessage);
}
