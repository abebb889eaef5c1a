package com.jalvirex.adf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 界面对话框：等待框与提示框
 */
public class DialogFrame {

	private Activity mActivity;

	public DialogFrame(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 关闭等待框；本类不显示等待框，故无等待框要关闭。
	 */
	public void unWaitDialog() {
	}

	/**
	 * 提示框：标题、内容和一个“确定”按钮，listener可为null
	 */
	public void alert(String title, String message, DialogInterface.OnClickListener listener) {
		// Must be called on the main thread while the activity is alive. A null listener just
		// closes the dialog.
		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).show();
	}
}
