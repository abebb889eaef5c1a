package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.log.Logger;

/**
 * 排队查询(501990)失败的结果处理：1 服务器错误(error_code, msg)，2 无网络。
 * 界面的提示已由QueueCallBack.exception给出，这里只记日志。
 */
public class UploadVideoAction {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int what, Bundle bundle) {
				// Only a server error (1) brings a bundle with error_code and msg; a null bundle
				// is logged as no network with the raw code.
				if (bundle != null) {
					Logger.info(UploadVideoAction.class, "排队查询失败:" + bundle.getString("error_code") + " " + bundle.getString("msg"));
				} else {
					Logger.info(UploadVideoAction.class, "排队查询失败:无网络(" + what + ")");
				}
			}
		};
	}
}
