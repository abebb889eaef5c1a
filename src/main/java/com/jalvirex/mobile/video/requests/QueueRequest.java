/*
 * Asks the server for the caller's queue position through an asynchronous session-bound POST and
 * hands the parsed reply to an OfflineVideoActivity.QueueCallBack. Unlike the synchronous
 * requests, handler returns as soon as the post is issued; the response callback later parses the
 * body as UTF-8 JSON and reports success only through callback.handleResult. Error replies go both
 * to callback.exception and to the MessageAction via transferAction, while transport failures
 * reach only the callback.
 */
package com.jalvirex.mobile.video.requests;

import android.os.Bundle;
import android.util.Log;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.mobile.video.actions.UploadVideoAction;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: QueueRequest
 * @Description: 获取排队信息的请求
 */
public class QueueRequest implements CallBack.SchedulerCallBack {

    private String mUrl = null;

    private byte[] mBuff = null;

    private Parameter mParameter;

    private String mResult;

    private int errorCode;

    private String errorMessage;

    private OfflineVideoActivity.QueueCallBack callback;

    public QueueRequest(Parameter parameter, OfflineVideoActivity.QueueCallBack callback) {
        super();
        this.mParameter = parameter;
        this.callback = callback;
    }

    @Override
    public void handler(MessageAction action) {
	FaceHttpRequest request = new FaceHttpRequest();
	UploadVideoAction uploadVideoAction = new UploadVideoAction();
	mParameter.addParameter("funcNo", "501990");
	// Every '?' is removed from the url before ';jsessionid=' and a trailing '?' are appended;
	// here the session id is used untrimmed.
	mUrl = mParameter.getString("url").replace("?", "") + ";jsessionid=" + mParameter.getString("jsessionid") + "?";
	request.post(mUrl, mParameter, new ResponseCallBack() {
	    public boolean exception(int errorCode, Object[] errorMessage) {
		callback.exception("网络错误...");
		return false;
	    }

		@Override
		public void handler(Object... objects) {
			byte[] mBuff = (byte[]) objects[0];
			try {
				String result = new String(mBuff, "utf-8");
				Log.i("dengchen", "result = " + result);
				JSONObject json = new JSONObject(result);
				// 结果处理
				try {
					// These assignments write QueueRequest's own errorCode and errorMessage
					// fields, because the parameters of the same names on exception are not in
					// scope here.
					errorCode = json.getInt("error_no");
					errorMessage = json.getString("error_info");
				} catch (Exception e) {
					errorCode = json.getInt("errorNo");
					errorMessage = json.getString("errorInfo");
				}

				if (errorCode == 0) {
					// 请求成功
					Bundle bundle = new Bundle();
					Log.i("dengchen", "result1 = " + result);
					bundle.putString("info", errorMessage);
					// Reading results as a string and parsing it again accepts the value whether
					// it arrives as a JSON array or as a string holding one; only element 0 is
					// used.
					String resultString = new JSONObject(result).getString("results");
					JSONArray jsonArray = new JSONArray(resultString);
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					bundle.putString("upload_flag", jsonObject.getString("upload_flag"));
					bundle.putString("queue_index", jsonObject.getString("queue_index"));
					callback.handleResult(bundle);
				} else if (-110 == errorCode || -111 == errorCode) {
					callback.exception("无网络");
					action.transferAction(2, null, uploadVideoAction.update());
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("error_code", String.valueOf(errorCode));
					bundle.putString("msg", errorMessage);
					callback.exception("接口异常");
					action.transferAction(1, bundle, uploadVideoAction.update());
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				// A malformed body or a missing field is reported to the callback as an interface
				// error, with no transferAction.
				e.printStackTrace();
				callback.exception("接口异常");
			}
		}
	});
    }

}
