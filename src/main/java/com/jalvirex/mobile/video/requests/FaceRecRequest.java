package com.jalvirex.mobile.video.requests;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONObject;

/**
 * 人脸比对请求：以user_id、id_no、compare_kind把已上传的人脸照片与客户身份比对，
 * 记下服务器返回的错误号和信息(0为比对通过)
 */
public class FaceRecRequest implements CallBack.SchedulerCallBack {

	/** 人脸比对的功能号 */
	public static final String FUNC_NO = "501528";

	private Parameter mParam;

	/**
	 * Stays -1 when the request returns nothing or throws, which tells "no answer" apart from a
	 * server result (0 means passed).
	 */
	public int errorCode = -1;

	public String errorMessage;

	public FaceRecRequest(Parameter para) {
		mParam = para;
	}

	@Override
	public void handler(MessageAction action) {
		String url = mParam.getString("url").replace("?", "") + ";jsessionid=" + mParam.getString("jsessionid").trim() + "?";
		// This changes the caller's Parameter object, not a copy.
		mParam.addParameter("funcNo", FUNC_NO);
		try {
			byte[] buff = new HttpRequest().post(url, mParam);
			if (buff == null) {
				Logger.info(FaceRecRequest.class, "获取数据失败");
				return;
			}
			// The reply is decoded with the charset configured under system/CHARSET, then error_no
			// and error_info are required.
			JSONObject json = new JSONObject(new String(buff, ConfigStore.getConfigValue("system", "CHARSET")));
			errorCode = json.getInt("error_no");
			errorMessage = json.getString("error_info");
			Logger.info(FaceRecRequest.class, "人脸比对结果:" + errorCode + " " + errorMessage);
		} catch (Exception e) {
			Logger.info(FaceRecRequest.class, "异常", e);
		}
	}
}
