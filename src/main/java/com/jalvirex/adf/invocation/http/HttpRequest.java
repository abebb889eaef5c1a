package com.jalvirex.adf.invocation.http;

import com.jalvirex.adf.core.Parameter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HTTP请求：以表单(UTF-8)方式POST参数，返回响应体
 */
public class HttpRequest {

	/**
	 * POST每个参数为一个表单字段；状态码200时返回响应体，其它状态返回null；
	 * 网络异常时返回 {"error_no":-110|-111|-119,"error_info":...} 形式的响应体。
	 */
	public byte[] post(String url, Parameter params) {
		// Returns null for any status but 200, so callers must handle both null and the error
		// JSON.
		HttpPost post = new HttpPost(url);
		// The two specific catches must stay before catch (Exception), because Java rejects a
		// catch that can never be reached.
		try {
			// With no parameters the POST is sent with no body.
			if (params != null && !params.isEmpty()) {
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				Iterator iter = params.keys();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					list.add(new BasicNameValuePair(key, params.getString(key)));
				}
				post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			}
			HttpClient client = HttpFactory.getHttpClient("UTF-8");
			HttpResponse response = client.execute(post);
			// A non-200 body is not read; abort releases the connection.
			if (response.getStatusLine().getStatusCode() != 200) {
				post.abort();
				return null;
			}
			HttpEntity entity = response.getEntity();
			// The whole body is read into memory.
			return EntityUtils.toByteArray(entity);
		} catch (HttpHostConnectException e) {
			post.abort();
			return error("-110", "请检查您的网络或连接被拒绝!");
		} catch (SocketTimeoutException e) {
			post.abort();
			return error("-111", "服务器响应超时!");
		} catch (Exception e) {
			post.abort();
			return error("-119", "请检查您的网络!");
		}
	}

	private static byte[] error(String errorNo, String errorInfo) {
		// error_no is written as a JSON string, e.g. "-110"; DefaultResults' optInt still reads it
		// as -110. errorInfo is not escaped, so it must not contain quotes or backslashes.
		return ("{\"error_info\":\"" + errorInfo + "\",\"error_no\":\"" + errorNo + "\",\"results\":[]}")
				.getBytes(StandardCharsets.UTF_8);
	}
}
