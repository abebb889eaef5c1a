package com.jalvirex.mobile.video.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * 离线视频界面，经QueueCallBack接收排队查询的结果
 */
public class OfflineVideoActivity extends Activity {

	/**
	 * 排队查询的结果：handleResult的Bundle含info、upload_flag、queue_index；失败时exception给出提示
	 */
	public interface QueueCallBack {
		/**
		 * Called in place of handleResult when the queue query fails; this message is the user's
		 * prompt.
		 */
		void exception(String message);

		void handleResult(Bundle bundle);
	}
}
