/*
 * Handles one ActionScript call by rebroadcasting its first string argument as a VIDEO_RESULT
 * intent to other Android components. It returns the first '&' field with this instance's call
 * count appended. If the field contains an end event name, the host activity is finished after the
 * broadcast. The code matches the other event functions.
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

public class SendBroadcastFunction implements FREFunction {
	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";

	/**
	 * Numbers replies from 1 upward for as long as the context keeps this instance.
	 */
	private int count = 0;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext myContext = (JalvirexExtensionContext) context;

		FREObject resultString = args[0];
		String resultCode = "";
		try {
			resultCode = resultString.getAsString();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (FRETypeMismatchException e1) {
			e1.printStackTrace();
		} catch (FREInvalidObjectException e1) {
			e1.printStackTrace();
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}

		// Only the first '&' field is used for the reply and the finish check.
		String[] result = resultCode.split("&");
		String firstItem = result[0];
		count++;

		FREObject frObj = null;

		try {
			// Example: "start&x" on the second call becomes "start2", which matches no end name.
			firstItem = firstItem + count;
			frObj = FREObject.newObject(firstItem);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		try {
			Activity ac = myContext.getActivity();
			Intent voice = new Intent();
			voice.setAction(VIDEO_RESULT);
			// The intent is sent through the host activity and holds the full argument string.
			voice.putExtra("result_code", resultCode);
			ac.sendBroadcast(voice);

			// Because these are substring tests, a field such as "witness_complete_ok" finishes
			// too.
			if (firstItem.indexOf(JalvirexExtensionContext.WITNESS_COMPLETE) != -1
					|| firstItem
							.indexOf(JalvirexExtensionContext.CLIENT_DISCONNECT) != -1
					|| firstItem.indexOf(JalvirexExtensionContext.QQAPPLAY) != -1
					|| firstItem.indexOf(JalvirexExtensionContext.REJECT) != -1
					|| firstItem
							.indexOf(JalvirexExtensionContext.AGENT_DISCONNECT) != -1) {
				ac.finish();
			}

		} catch (IllegalStateException e) {
			try {
				// A failure in the activity steps swaps in this fixed string as the reply.
				frObj = FREObject.newObject("faild");
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}

		return frObj;
	}

}
