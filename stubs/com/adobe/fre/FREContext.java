/*
 * Stand-in for the Adobe AIR runtime (FlashRuntimeExtensions): not Adobe's code. It lets the native
 * extension compile and run with a host that plays the runtime's part. Only the members the
 * extension uses, plus attach(), by which the host does what the runtime does when it creates a
 * context: hand it its activity and take its status events.
 */
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class FREContext {

	/** The host's side of dispatchStatusEventAsync (ActionScript's StatusEvent listener). */
	public interface StatusEventListener {
		void onStatusEvent(FREContext context, String code, String level);
	}

	private Activity activity;

	private StatusEventListener listener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** Done by the host: the activity the AIR application runs in, and who gets status events. */
	public void attach(Activity activity, StatusEventListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public Activity getActivity() throws IllegalStateException {
		return activity;
	}

	/** Queues a StatusEvent for the host; it is delivered on the main thread, as in the runtime. */
	public void dispatchStatusEventAsync(final String code, final String level)
			throws IllegalArgumentException, IllegalStateException {
		// Null code or level is queued as given; the AIR runtime rejects it with
		// IllegalArgumentException.
		final StatusEventListener target = listener;
		if (target == null) {
			throw new IllegalStateException("context is not attached to a host");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				target.onStatusEvent(FREContext.this, code, level);
			}
		});
	}
}
