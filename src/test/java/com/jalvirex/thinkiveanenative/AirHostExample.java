package com.jalvirex.thinkiveanenative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Example, not a test: plays the AIR runtime's part for the native extension. It creates the
 * extension and its context, gives it an activity, registers the phone receiver and lets the phone
 * ring, then calls each function by name and prints what comes back. The calls come from
 * -Dair.calls="name:argument;name:argument" (see README), else the nine event functions in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	/**
	 * The calls are name:argument pairs separated by ';'. Each argument here repeats the name,
	 * then '&' and a value.
	 */
	private static final String DEFAULT_CALLS = "send_broadcast:send_broadcast&hello;"
			+ "connection_succeed:connection_succeed&agent7;mate_agent_succeed:mate_agent_succeed&agent7;"
			+ "start_video_witness:start_video_witness&agent7;witness_complete:witness_complete&ok;"
			+ "client_disconnect:client_disconnect&timeout;agent_disconnect:agent_disconnect&bye;"
			+ "qqApplay:qqApplay&12345;Reject:Reject&no";

	private Activity activity;

	@Test
	public void run() throws Exception {
		FREExtension extension = new JalvirexExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context.attach(activity, (ctx, code, level) -> System.out.println("  status event: " + code + " / " + level));

		System.out.println("register_receiver_function -> " + context.getFunctions().get("register_receiver_function").call(context, null));
		System.out.println("phone rings:");
		// The call state is set before the broadcast so the receiver reads ringing.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		activity.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		shadowOf(Looper.getMainLooper()).idle();

		for (String call : System.getProperty("air.calls", DEFAULT_CALLS).split(";")) {
			// The split is at the first ':', so a name cannot contain ':' but an argument can. A
			// call without ':' throws.
			String name = call.substring(0, call.indexOf(':'));
			String arg = call.substring(call.indexOf(':') + 1);
			if (activity.isFinishing()) {
				// the AIR application is started again after an end event closed it
				activity = Robolectric.buildActivity(Activity.class).setup().get();
				context.attach(activity, (ctx, code, level) -> System.out.println("  status event: " + code + " / " + level));
			}
			// The log is cleared so only this call's VideoBroadcastReceiver lines are printed.
			ShadowLog.clear();
			// A name that is not registered gives null from the map, and the call then throws.
			FREObject result = context.getFunctions().get(name).call(context, new FREObject[] { FREObject.newObject(arg) });
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(name + "(\"" + arg + "\") -> " + result);
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoBroadcastReceiver")) {
				System.out.println("  VideoBroadcastReceiver got result_code: " + item.msg);
			}
			System.out.println("  activity finished: " + activity.isFinishing());
		}
		// The context is disposed before the extension that created it.
		context.dispose();
		extension.dispose();
	}
}
