package com.jalvirex.mobile.video.requests;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpFactory;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.log.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 异步HTTP请求：在新线程中以表单(UTF-8)方式POST参数，状态码200时以响应体调用callBack.handler，
 * 其它状态码以(状态码, {响应体})、网络异常以(-110, {异常信息})调用callBack.exception
 */
public class FaceHttpRequest {

	public void post(final String url, final Parameter params, final ResponseCallBack callBack) {
		// Each call starts its own thread, so callBack runs off the main thread and has to post
		// any UI work itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpPost post = new HttpPost(url);
				try {
					List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
					Iterator<String> keys = params.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						// Every value is sent as a string form field.
						list.add(new BasicNameValuePair(key, params.getString(key)));
					}
					post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
					HttpResponse response = HttpFactory.getHttpClient("UTF-8").execute(post);
					int code = response.getStatusLine().getStatusCode();
					// The body is read for every status, so a non-200 reply still hands it to
					// exception.
					byte[] body = EntityUtils.toByteArray(response.getEntity());
					if (code == 200) {
						callBack.handler(body);
					} else {
						callBack.exception(code, new Object[] { body });
					}
				} catch (Exception e) {
					// Aborting releases the connection if the failure came mid-request; the
					// message passed on may be null.
					post.abort();
					Logger.info(FaceHttpRequest.class, "请求失败:" + url, e);
					callBack.exception(-110, new Object[] { e.getMessage() });
				}
			}
		}).start();
	}
}
