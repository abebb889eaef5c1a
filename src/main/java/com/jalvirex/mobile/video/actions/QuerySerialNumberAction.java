package com.jalvirex.mobile.video.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.investqylc.R;

/**
 * 练习流水号查询(502501)的结果处理：0 成功时把流水号显示在当前界面的tv_serialNumber上，
 * 1 服务器错误时提示其信息，2 无数据/无网络、5 异常时提示查询失败
 */
public class QuerySerialNumberAction {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int what, Bundle bundle) {
				if (what == 0) {
					// The cast needs an Activity context whose current layout has tv_serialNumber,
					// or the lookup and setText here fail.
					TextView serialNumber = (TextView) ((Activity) context).findViewById(R.id.tv_serialNumber);
					serialNumber.setText(bundle.getString("SerialNumber"));
				} else if (what == 1) {
					Toast.makeText(context, bundle.getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					// Every code other than 0 and 1 lands here, including 2 and 5, so any new code
					// also shows this generic message.
					Toast.makeText(context, "获取流水号失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
