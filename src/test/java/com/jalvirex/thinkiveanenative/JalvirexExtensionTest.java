package com.jalvirex.thinkiveanenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The extension called as the AIR runtime calls it: functions by their ActionScript names. */
@RunWith(RobolectricTestRunner.class)
public class JalvirexExtensionTest {

	/**
	 * Each status event as "code|level", in delivery order; JUnit gives every test a fresh list.
	 */
	private final List<String> statusEvents = new ArrayList<String>();

	private FREContext newContext(Activity activity) {
		FREContext context = new JalvirexExtension().createContext("");
		context.attach(activity, (ctx, code, level) -> statusEvents.add(code + "|" + level));
		return context;
	}

	private String call(FREContext context, String name, String arg) throws Exception {
		FREObject result = context.getFunctions().get(name).call(context, new FREObject[] { FREObject.newObject(arg) });
		// Runs what the call posted to the main thread, such as broadcasts and status events,
		// before the result is checked.
		shadowOf(Looper.getMainLooper()).idle();
		return result.getAsString();
	}

	@Test
	public void eventFunctionsBroadcastTheirResultAndEndEventsFinishTheActivity() throws Exception {
		// Names from index 4 on finish the activity; the first four leave it open.
		String[] names = { "send_broadcast", "connection_succeed", "mate_agent_succeed", "start_video_witness",
				"witness_complete", "client_disconnect", "agent_disconnect", "qqApplay", "Reject" };
		for (int i = 0; i < names.length; i++) {
			// New activity and context per name, as finishing carries over and call counts start
			// at 1 per context.
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			FREContext context = newContext(activity);
			// Clears earlier logs so get(0) below is this call's broadcast.
			ShadowLog.clear();
			assertEquals(names[i] + "1", call(context, names[i], names[i] + "&agent7"));
			assertEquals(i >= 4, activity.isFinishing());
			// the manifest-declared VideoBroadcastReceiver logs what it received
			assertEquals(names[i] + "&agent7", ShadowLog.getLogsForTag("VideoBroadcastReceiver").get(0).msg);
			// each function counts its calls within its context
			assertEquals(names[i] + "2", call(context, names[i], names[i] + "&agent7"));
		}
	}

	@Test
	public void ringingPhoneAfterRegistrationDispatchesIncomingTelegram() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = newContext(activity);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		Intent phoneState = new Intent("android.intent.action.PHONE_STATE");

		assertEquals("true", context.getFunctions().get("register_receiver_function").call(context, null).toString());
		// An idle call state must dispatch nothing; only ringing gives incoming_telegram.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		activity.sendBroadcast(phoneState);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(statusEvents.isEmpty());

		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		activity.sendBroadcast(phoneState);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, statusEvents.size());
		assertEquals("incoming_telegram|标识当前是来电", statusEvents.get(0));
		assertFalse(activity.isFinishing());
	}
}
