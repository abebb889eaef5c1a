/*
 * Registers a new PhoneStatReceiver, bound to the calling context, for PHONE_STATE broadcasts on
 * the host activity, then returns true to ActionScript.
 */
package com.jalvirex.thinkiveanenative;

import android.app.Activity;
import android.content.IntentFilter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class RegisterReceiverFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		// Each call registers one more receiver, so after repeated calls a single ring dispatches
		// the event once per registration.
		PhoneStatReceiver phoneStatReceiver = new PhoneStatReceiver(context);

		Activity activity = context.getActivity();
		activity.registerReceiver(phoneStatReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));

		FREObject frObj = null;
		try {
			frObj = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return frObj;
	}

}
