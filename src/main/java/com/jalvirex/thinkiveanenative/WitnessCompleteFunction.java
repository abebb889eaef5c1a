/*
 * Handles a call from the AIR runtime that passes one string of '&'-separated fields. It
 * broadcasts the whole string to the host activity as a "result_code" extra, finishes that
 * activity for certain event types, and returns the first field with a per-call counter appended.
 */
package com.jalvirex.thinkiveanenative;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class WitnessCompleteFunction implements FREFunction {

	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";

	/**
	 * Incremented on every call and never reset, so successive calls on one instance return names
	 * ending in 1, 2, 3 and so on.
	 */
	private int count = 0;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext myContext = null;
		myContext = (JalvirexExtensionContext) context;

		String data = "";
		FREObject callBack = args[0];
		try {
			data = callBack.getAsString();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		// If reading the argument failed, data stays empty; split then returns one empty element,
		// so index 0 always exists.
		String[] splitString = data.split("&");

		String event_type = splitString[0];
		count++;
		event_type = event_type + count;

		FREObject event = null;
		try {
			event = FREObject.newObject(event_type);
		} catch (FREWrongThreadException e2) {
			e2.printStackTrace();
		}

		try {
			Activity activity = null;
			activity = myContext.getActivity();

			Intent intent = new Intent();
			intent.setAction(VIDEO_RESULT);
			intent.putExtra("result_code", data);
			activity.sendBroadcast(intent);

			// Uses substring matching, so the appended counter doesn't stop a match: for example,
			// "witness_complete&x" on the third call becomes "witness_complete3", which still
			// matches.
			if (event_type.indexOf("witness_complete") != -1
					|| event_type.indexOf("client_disconnect") != -1
					|| event_type.indexOf("qqApplay") != -1
					|| event_type.indexOf("Reject") != -1
					|| event_type.indexOf("agent_disconnect") != -1) {
				activity.finish();
			}

		} catch (IllegalStateException e) {
			// An IllegalStateException from the broadcast or finish step makes the call return
			// "faild" instead of the event name.
			try {
				event = FREObject.newObject("faild");
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}

		return event;
	}

}
