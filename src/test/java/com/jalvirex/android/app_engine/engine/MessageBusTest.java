package com.jalvirex.android.app_engine.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.ui.OpenWebActivity;
import com.jalvirex.investqylc.EngineHost;
import com.jalvirex.investqylc.ui.activitys.LauncherActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The message bus: engine messages, functions by number, tasks handing results to the main thread. */
@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

	private AppEngine engine;
	private CoreApplication app;

	@Before
	public void startEngine() throws Exception {
		EngineHost.prepare(RuntimeEnvironment.getApplication());
		// setup() drives the engine through create, start and resume, so it is ready for messages.
		engine = Robolectric.buildActivity(AppEngine.class).setup().get();
		app = (CoreApplication) engine.getApplication();
	}

	private void send(String module, int id, String json) throws Exception {
		// A null json is passed on as a null body.
		app.sendMessage(new AppMsg(module, "", String.valueOf(id), json == null ? null : new JSONObject(json)));
		// Messages are handled on the main looper; idling runs them before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void engineMessagesOpenModuleToastAndSetBackKeyHandler() throws Exception {
		// 1000 opens the named module; an unknown name leaves the current one in place.
		send("trade", 1000, null);
		assertEquals("trade", engine.getMenu().getCurrentModule());
		send("nosuchmodule", 1000, null);
		assertEquals("trade", engine.getMenu().getCurrentModule());
		// a category-2 module is a standalone activity
		send("open", 1000, null);
		assertEquals(OpenWebActivity.class.getName(), shadowOf(engine).getNextStartedActivity().getComponent().getClassName());

		// 1005 with type 0 shows content as a toast.
		send("", 1005, "{\"type\":0,\"content\":\"hello\"}");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		// the engine's own Back handling warns once before it would exit
		pressBack();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// "none" hands Back to the default handling, which closes the engine
		send("", 1004, "{\"backKeyHandler\":\"none\"}");
		assertFalse(engine.isFinishing());
		pressBack();
		assertTrue(engine.isFinishing());
	}

	/** Back as it reaches the engine's own key handling; the key-up follows only if the down started tracking. */
	private void pressBack() {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		engine.onKeyDown(KeyEvent.KEYCODE_BACK, down);
		if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
			engine.onKeyUp(KeyEvent.KEYCODE_BACK,
					new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void callFunctionLoadsFunctionByNumber() throws Exception {
		// 50020 answers with the device model under results[0].deviceType.
		JSONObject result = new JSONObject(app.callFunction(engine, new AppMsg("", "", "50020", new JSONObject())));
		assertEquals(Build.MODEL, result.getJSONArray("results").getJSONObject(0).getString("deviceType"));
		// an id outside the function ranges
		assertEquals("-101", new JSONObject(app.callFunction(engine, new AppMsg("", "", "1000", null))).getString("error_no"));
	}

	@Test
	public void taskResultReachesCallbackOnMainThread() throws Exception {
		LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		final AtomicReference<String> got = new AtomicReference<>();
		activity.startTask(action -> {
			Bundle data = new Bundle();
			data.putString("thread", Thread.currentThread().getName());
			// transferAction hands what, the bundle and the callback over to the main thread.
			action.transferAction(7, data, (context, what, bundle) -> got.set(what + " " + bundle.getString("thread")
					+ " -> " + (Looper.myLooper() == Looper.getMainLooper())));
		});
		// Polls at most 500 times at 10 ms (about 5 s), idling the main looper each time so the
		// posted callback runs.
		for (int i = 0; i < 500 && got.get() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The task body ran on an executor pool thread (pool-N-thread-M), what arrived as 7, and
		// the callback ran on the main looper.
		assertTrue(got.get(), got.get().matches("7 pool-\\d+-thread-\\d+ -> true"));
	}
}
