/*
 * Logs the result_code extra of each broadcast it receives. This is the key the event functions
 * fill on their VIDEO_RESULT intents.
 */
package com.jalvirex.thinkiveanenative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VideoBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("VideoBroadcastReceiver",intent.getStringExtra("result_code"));
	}

}
