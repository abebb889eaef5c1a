package com.jalvirex.adf.invocation.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HttpClient工厂
 */
public class HttpFactory {

	/** 连接超时(毫秒) */
	private static final int CONNECTION_TIMEOUT = 15000;
	/** 读取超时(毫秒) */
	private static final int SO_TIMEOUT = 30000;

	/**
	 * 以给定字符集创建一个DefaultHttpClient
	 */
	public static HttpClient getHttpClient(String charset) {
		HttpParams params = new BasicHttpParams();
		// A null or empty charset leaves the library's default content charset.
		if (charset != null && charset.length() > 0) {
			HttpProtocolParams.setContentCharset(params, charset);
		}
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		// A new client on every call: 15 s to connect, and 30 s allowed between reads.
		return new DefaultHttpClient(params);
	}
}
