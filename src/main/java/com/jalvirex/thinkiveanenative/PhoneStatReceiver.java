/*
 * Listens for phone broadcasts. When the phone is ringing, it sends the INCOMING_TELERRAM status
 * event to ActionScript through the FRE context it was built with. Outgoing calls are only logged,
 * and other call states are ignored.
 */
package com.jalvirex.thinkiveanenative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;

/**
 * 手机状态接收器（Receiver）
 * 
 */

public class PhoneStatReceiver extends BroadcastReceiver {

	private static final String TAG = "PhoneStatReceiver";

	/**
	 * Null when built with the no-argument constructor. Ringing is then logged, but no event is
	 * sent.
	 */
	private FREContext freContext;

	public PhoneStatReceiver() {
	}

	public PhoneStatReceiver(FREContext freContext) {
		this.freContext = freContext;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// Any other action, such as PHONE_STATE, reads the current call state from
		// TelephonyManager instead of the intent.
		if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
			// 如果是拨打电话
			Log.i(TAG, "call out:" + "如果是拨打电话");

		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Only RINGING is handled. Idle and off-hook states fall through with no log.
			switch (tm.getCallState()) {

			case TelephonyManager.CALL_STATE_RINGING:
				// 如果是来电321
				Log.i(TAG, "call in: " + "如果是来电321");
				try {
					// AdobeAir调用自己写的native代码
					if (freContext != null) {
						freContext.dispatchStatusEventAsync(JalvirexExtensionContext.INCOMING_TELERRAM, "标识当前是来电");
					}
				} catch (IllegalArgumentException e) {
					Log.i(TAG, "call in: " + "如果是来电 IllegalArgumentException");
				} catch (IllegalStateException e) {
					Log.i(TAG, "call in: " + "如果是来电 IllegalStateException");
				}
				Log.i(TAG, "call in: " + "====如果是来电---=======");
				break;
			}

		}

	}
}
