package com.jalvirex.investqylc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part, where Robolectric leaves out what a device does for an ActivityGroup (AppEngine):
 * LocalActivityManager launches the hosted activities through ActivityThread, whose SDK-sandbox
 * check (on by a flag) asks a package manager service Robolectric doesn't model, so the flag is
 * turned off (the app has no SDK sandbox); and Robolectric answers getParent() from its own field,
 * so each hosted activity is given the parent that Activity.attach set, before its onCreate.
 * A device also has its external storage mounted, which Robolectric's host has not (the app
 * checks for updates only with it): mountExternalStorage, called before the app starts.
 */
public final class EngineHost {

	/**
	 * Static helpers only; never instantiated.
	 */
	private EngineHost() {
	}

	/**
	 * The engine's window gains focus, as the window manager gives it on a device; the focus goes
	 * down the view tree to the hosted activity whose view is shown, as a device's view root does.
	 */
	public static void focus(Activity engine) {
		// Sent to the decor view so the focus change travels down to the hosted activity's views.
		engine.getWindow().getDecorView().dispatchWindowFocusChanged(true);
	}

	/** Mounts the external storage, as on a device; SdCardApplication calls it before the app's onCreate. */
	public static void mountExternalStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	public static void prepare(Application application) throws Exception {
		// Flags reads its static FEATURE_FLAGS. Wrapping the current value in a fake keeps every
		// other flag as it was and turns off only the sandbox one. This must run before any hosted
		// activity is launched.
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl((FeatureFlags) field.get(null));
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		field.set(null, flags);

		final Field parent = Activity.class.getDeclaredField("mParent");
		parent.setAccessible(true);
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
				try {
					// mParent is set by Activity.attach, which runs before onActivityPreCreated.
					// It is null for top-level activities, which are left without a parent.
					Activity host = (Activity) parent.get(activity);
					if (host != null) {
						shadowOf(activity).setParent(host);
					}
				} catch (IllegalAccessException e) {
					// Rethrown unchecked because the lifecycle callback cannot throw checked
					// exceptions.
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
