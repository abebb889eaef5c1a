/*
 * Shared base for the app's HTTP requests. The constructor reads the charset from ConfigStore,
 * takes a client from HttpFactory, and keeps the parameters, response action and URL. post
 * form-encodes a Parameter into an HTTP POST and returns the body bytes. When the call throws, it
 * instead returns a small JSON error document shaped like a server error. getJsonData runs post
 * against the stored URL and parameters, turns a nonzero error_no or errorNo into a SERVER_ERROR
 * message through the given MessageAction, and otherwise returns the "results" array. Subclasses
 * implement handler, call getJsonData and send their own OK message.
 */
package com.jalvirex.aqf.requests;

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

import javax.net.ssl.SSLPeerUnverifiedException;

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
import org.json.JSONObject;

/**
 * handler from SchedulerCallBack is left to subclasses, which build on getJsonData or call post
 * directly.
 */
public abstract class BasicRequest extends HttpRequest implements CallBack.SchedulerCallBack {
  private String mCharset = "UTF-8";
  /**
   * Last HTTP status seen by post; it stays -1 until a response arrives and keeps the earlier
   * value when a later call throws before a status is read.
   */
  private int mResponseCode = -1;
  /**
   * Private, so each subclass keeps its own copy of the same action to pass with its OK message.
   */
  private ResponseAction mAction;
  private String mUrl;
  /**
   * Held by reference, so keys a subclass adds to the Parameter after super() returns still go out
   * with the request.
   */
  private Parameter mParam;
  private DefaultHttpClient mHttpClient = null;

  /**
   * <pre>
   * 构造方法
   * </pre>
   * @param param
   * @param action
   * @param url
   */
  public BasicRequest(Parameter param, ResponseAction action, String url) {
    // Overwrites the UTF-8 default; the CHARSET value must name a charset Java supports, or
    // encoding the error bodies in post and decoding in getJsonData fail.
    mCharset = ConfigStore.getConfigValue("system", "CHARSET");
    // The cast requires HttpFactory to return a DefaultHttpClient for this charset.
    mHttpClient = (DefaultHttpClient) HttpFactory.getHttpClient(mCharset);
    mParam = param;
    mAction = action;
    mUrl = url;
  }

  /**
   * Takes its URL and parameters as arguments, so subclasses can post outside getJsonData; the
   * result is raw bytes that the caller decodes.
   */
  @Override
  public byte[] post(String url, Parameter params) {
    HttpPost mPost = new HttpPost(url);
    byte[] mBuff = null;
    try {
      // A null or empty Parameter sends a POST with no body.
      if (params != null && !params.isEmpty()) {
        List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
        // Each key is paired with its string value, and the form is encoded as UTF-8 whatever
        // mCharset says.
        Iterator iter = params.keys();
        while (iter.hasNext()) {
          String key = (String) iter.next();
          paramList.add(new BasicNameValuePair(key, params.getString(key)));
        }
        mPost.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
      }

      Log.i("DEBUG", "请求URL:  " + url + "参数: " + params);
      HttpResponse response = mHttpClient.execute(mPost);
      mResponseCode = response.getStatusLine().getStatusCode();
      // Only status 200 reads the body; any other status aborts the request and leaves mBuff null,
      // which getJsonData then reports as error -120.
      if (mResponseCode == 200) {
        HttpEntity entity = response.getEntity();
        mBuff = EntityUtils.toByteArray(entity);
        // Releases the entity's content stream once the bytes have been copied out.
        entity.consumeContent();
      }
      else {
        mPost.abort();
      }
    }
    catch (HttpHostConnectException e) {
      // Each catch swaps in a JSON body with error_info and a negative error_no, so callers see a
      // failure in the same shape as a server error. For example, a refused connection yields
      // error_no "-110", which getJsonData reads as -110 and forwards as errorCode "-110".
      try {
        mBuff = "{\"error_info\":\"请检查您的网络或连接被拒绝!\",\"error_no\":\"-110\"}".getBytes(mCharset);
      }
      catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
      mPost.abort();
      e.printStackTrace();
    }
    catch (SocketTimeoutException e) {
      try {
        mBuff = "{\"error_info\":\"服务器响应超时!\",\"error_no\":\"-111\"}".getBytes(mCharset);
      }
      catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
      mPost.abort();
      e.printStackTrace();

    }
    catch (ConnectTimeoutException e) {
      try {
        mBuff = "{\"error_info\":\"服务器请求超时!）\",\"error_no\":\"-112\"}".getBytes(mCharset);
      }
      catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
      mPost.abort();
      e.printStackTrace();
    }
    catch (SSLPeerUnverifiedException e) {
      try {
        mBuff = "{\"error_info\":\"服务器认证身份失败!\",\"error_no\":\"-113\"}".getBytes(mCharset);
      }
      catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
      mPost.abort();
      e.printStackTrace();
    }
    catch (Exception e) {
      // Any other failure lands here as -119; Java requires the more specific catches above to
      // come before this one.
      try {
        mBuff = "{\"error_info\":\"请检查您的网络!\",\"error_no\":\"-119\"}".getBytes(mCharset);
      }
      catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
      mPost.abort();
      e.printStackTrace();
    }
    // Null after a non-200 status, or when mCharset cannot encode an error body.
    return mBuff;

  }

  /**
   * <pre>
   * 获取Json数据
   * </pre>
   * @param messageAction
   * @return
   */
  protected JSONArray getJsonData(MessageAction messageAction) {
    // Returns the results array on success. It returns null when an error message was already sent
    // or when a zero-error response has no "results" array, so a null tells the subclass to stop.
    String mResult = null;
    JSONArray data = null;
    JSONArray mJsonArray = new JSONArray();
    // Uses the URL and parameters stored by the constructor, so one instance always posts the same
    // request.
    byte[] mBuff = post(mUrl, mParam);
    JSONObject mJsonObject;
    try {
      // A null buffer throws here, and the catch below reports it as -120.
      mResult = new String(mBuff, mCharset);
      mJsonObject = new JSONObject(mResult);
      String errorInfo = "";
      // Both the error_no and errorNo spellings are accepted, and in each case the text is looked
      // up under errorInfo first, then error_info.
      if (mJsonObject.has("error_no")) {
        // optInt also parses numeric strings, so the "-111" from post's timeout body arrives as
        // -111.
        int errorNo = mJsonObject.optInt("error_no");
        if (errorNo != 0) {
          if (mJsonObject.has("errorInfo")) {
            errorInfo = mJsonObject.optString("errorInfo");
          }
          else if (mJsonObject.has("error_info")) {
            errorInfo = mJsonObject.optString("error_info");
          }
          Bundle mBundle = new Bundle();
          mBundle.putString("errorInfo", errorInfo);
          mBundle.putString("errorCode", String.valueOf(errorNo));
          messageAction.transferAction(ResponseAction.SERVER_ERROR, mBundle, mAction);
          return data;
        }
        else {
          // optJSONArray gives null when results is absent or not an array; data then ends up null
          // with no message sent.
          mJsonArray = mJsonObject.optJSONArray("results");
        }
      }
      else if (mJsonObject.has("errorNo")) {
        int errorNo = mJsonObject.optInt("errorNo");
        if (errorNo != 0) {
          if (mJsonObject.has("errorInfo")) {
            errorInfo = mJsonObject.optString("errorInfo");
          }
          else if (mJsonObject.has("error_info")) {
            errorInfo = mJsonObject.optString("error_info");
          }
          Bundle mBundle = new Bundle();
          mBundle.putString("errorInfo", errorInfo);
          mBundle.putString("errorCode", String.valueOf(errorNo));
          messageAction.transferAction(ResponseAction.SERVER_ERROR, mBundle, mAction);
          return data;
        }
        else {
          mJsonArray = mJsonObject.optJSONArray("results");
        }
      }
      // When neither error key is present, the empty array created above is returned, so the
      // subclass sends OK with no items.
      data = mJsonArray;
    }
    catch (Exception e) {
      // Invalid JSON, a null buffer and an unsupported charset all end here as error -120.
      e.printStackTrace();
      Bundle mBundle = new Bundle();
      mBundle.putString("errorInfo", "服务器返回数据有误");
      mBundle.putString("errorCode", "-120");
      messageAction.transferAction(ResponseAction.SERVER_ERROR, mBundle, mAction);
    }
    return data;
  }

}
