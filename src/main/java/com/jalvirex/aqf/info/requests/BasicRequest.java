/*
 * Common base class for the info requests. The constructor reads the charset from configuration
 * and gets an HTTP client from HttpFactory. post sends the Parameter as a UTF-8 form body and
 * returns the raw reply bytes. getJsonData decodes those bytes and checks the error fields.
 * Network failures are turned into small JSON error bodies inside post, so getJsonData reports
 * them through the same path as server errors. getJsonData returns the results array on success.
 * On failure it sends SERVER_ERROR to mAction and returns null, so subclass handlers only act on a
 * non-null result.
 */
package com.jalvirex.aqf.info.requests;

import android.os.Bundle;
import android.util.Log;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpFactory;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口通用请求类
 */
public abstract class BasicRequest extends HttpRequest implements CallBack.SchedulerCallBack {

	// 字符集
	protected String mCharset = "UTF-8";

	// 参数内容
	protected Parameter mParam;

	// 返回状态码
	private int mResponseCode = -1;

	// HttpClient对象
	private DefaultHttpClient mHttpClient = null;

	private ResponseAction mAction;
	protected String mUrl;

	// 使用配置文件中的字符集初始化HttpClient
	public BasicRequest(Parameter param, ResponseAction action, String url) {
		super();
		// The configured charset replaces the UTF-8 default and is used for the client and for
		// decoding replies. The form body itself is always encoded as UTF-8.
		mCharset = ConfigStore.getConfigValue("system", "CHARSET");
		mHttpClient = (DefaultHttpClient)HttpFactory.getHttpClient(mCharset);
		mParam = param;
		mAction = action;
		mUrl = url;
	}

	@Override
	public byte[] post(String url, Parameter params){
		HttpPost request = new HttpPost(url);
		List paramList = new ArrayList();
		byte[] result = null;

		try {
			// 请求参数不为空的情况下进行请求拼接
			if (params != null && !params.isEmpty()) {
				Iterator itera = params.keys();
				while (itera.hasNext()) {
					String key = (String) itera.next();
					paramList.add(new BasicNameValuePair(key, params.getString(key)));
				}
				HttpEntity httpEntity = new UrlEncodedFormEntity(paramList, "UTF-8");
				request.setEntity(httpEntity);

			}
			Log.i("DEBUG", "请求URL:  " + url + "参数: " + params);
			HttpResponse response = mHttpClient.execute(request);
			// The status is kept in mResponseCode so that getJsonData can include it in the
			// message when no bytes came back.
			mResponseCode = response.getStatusLine().getStatusCode();
		
			// 请求成功时,读取返回内容的字节数组
			if (mResponseCode == 200) {
				// Only a 200 reply yields bytes; any other status aborts the request and leaves
				// result null.
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toByteArray(entity);
				// consumeContent makes sure the entity has been fully read, which lets the client
				// release the connection.
				entity.consumeContent();
			} else {
				// 请求失败时终止请求
				request.abort();
			}
		} catch (ConnectTimeoutException e) {
			try {
				// Each failure type is mapped to a JSON body in the server's own error shape, with
				// its own error_no (here -112). The number is a string, which optInt in
				// getJsonData still converts to an int.
				result = ("{\"error_info\":\"服务器请求超时!）\",\"error_no\":\"-112\"}").getBytes(mCharset);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			request.abort();
			e.printStackTrace();
		} catch (HttpHostConnectException e) {
			try {
				result = ("{\"error_info\":\"请检查您的网络或连接被拒绝!\",\"error_no\":\"-110\"}").getBytes(mCharset);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			request.abort();
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			try {
				result = ("{\"error_info\":\"服务器响应超时!\",\"error_no\":\"-111\"}").getBytes(mCharset);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			request.abort();
			e.printStackTrace();
		} catch(Exception e){
			// 未知异常捕获
			try {
				result = ("{\"error_info\":\"请检查您的网络!.\",\"error_no\":\"-119\"}").getBytes(mCharset);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			request.abort();
			e.printStackTrace();
		}

		// result is null only for a non-200 status or when encoding an error body fails.
		return result;
	}

	protected JSONArray getJsonData(MessageAction messageAction){
		
		// The array starts empty, so a reply with neither error_no nor errorNo is returned as an
		// empty result rather than as an error.
		JSONArray jsonArray = new JSONArray();
		byte[] mBuff = post(mUrl, mParam);
		String mResult;
		try {
			if (mBuff == null) {
				throw new JSONException("empty response, status " + mResponseCode);
			}
			mResult = new String(mBuff, mCharset);
			JSONObject jsonObject = new JSONObject(mResult);
			String errorInfo = "";
		
			if (jsonObject.has("error_no") ) {
				int errorCode = jsonObject.optInt("error_no");
				if (errorCode == 0) {
					// optJSONArray returns null when results is absent or is not an array, and
					// that null is returned as it is.
					jsonArray = jsonObject.optJSONArray("results");
				} else {
					// errorInfo is preferred over error_info when both are present; with neither,
					// an empty message is sent.
					if(jsonObject.has("errorInfo")){
						errorInfo = jsonObject.optString("errorInfo");
					}else if (jsonObject.has("error_info")) {
						errorInfo = jsonObject.optString("error_info");
	    			}
					Bundle bundle = new Bundle();
					bundle.putString("errorInfo", errorInfo);
					bundle.putString("errorCode", String.valueOf(errorCode));
					messageAction.transferAction(ResponseAction.SERVER_ERROR, bundle, mAction);
					return null;
				}
			} else if (jsonObject.has("errorNo") ) {
				// Same handling for replies that name the code errorNo instead of error_no.
				int errorCode = jsonObject.optInt("errorNo");
				if (errorCode == 0) {
					jsonArray = jsonObject.optJSONArray("results");
				} else {
					if(jsonObject.has("errorInfo")){
						errorInfo = jsonObject.optString("errorInfo");
					}else if (jsonObject.has("error_info")) {
						errorInfo = jsonObject.optString("error_info");
	    			}
					Bundle bundle = new Bundle();
					bundle.putString("errorInfo", errorInfo);
					bundle.putString("errorCode", String.valueOf(errorCode));
					messageAction.transferAction(ResponseAction.SERVER_ERROR, bundle, mAction);
					return null;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			// A null body from a non-200 status and unparseable text both end here with the fixed
			// code -120, and null is returned.
			e.printStackTrace();
			Bundle bundle = new Bundle();
			bundle.putString("errorInfo", "服务器返回数据有误");
			bundle.putString("errorCode", String.valueOf(-120));
			messageAction.transferAction(ResponseAction.SERVER_ERROR, bundle, mAction);
			return null;
		}
		
		return jsonArray;
	}

	
}
