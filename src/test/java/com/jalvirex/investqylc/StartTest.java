package com.jalvirex.investqylc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.engine.MainActivity;
import com.jalvirex.investqylc.ui.activitys.LauncherActivity;
import com.jalvirex.investqylc.ui.activitys.TradeWebActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the splash hands over to the engine, which starts its modules behind the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsVersionCodeThenStartsEngine() {
		LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertEquals("1", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());

		// The splash hands over on a timer: at 1900 ms of main-looper time nothing has started
		// yet, and 100 ms more (2000 in all) must start the engine. A change to the splash delay
		// has to move both bounds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppEngine.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void engineStartsConfiguredModulesAndMenuSwitchesThem() throws Exception {
		EngineHost.prepare(RuntimeEnvironment.getApplication());
		AppEngine engine = Robolectric.buildActivity(AppEngine.class).setup().get();
		CoreApplication app = (CoreApplication) engine.getApplication();

		// every category-0 module the menu names is started and registered (init) under its id
		assertTrue(engine.getModuleViewPositionMap().keySet().containsAll(Arrays.asList("kaihu", "trade")));
		// The menu's position map and the app's instance map must hold the same ids. A module that
		// is started but has no place in the menu fails this check, and so does the reverse.
		assertEquals(engine.getModuleViewPositionMap().keySet(), new HashSet<>(app.getModuleInstanceMap().keySet()));
		assertEquals("kaihu", engine.getMenu().getCurrentModule());

		// The button is found by its label. If "交易" is renamed, trade stays null and the click
		// throws.
		RadioButton trade = null;
		for (Object button : engine.getMenu().getButtonViews()) {
			if (((RadioButton) button).getText().toString().equals("交易")) {
				trade = (RadioButton) button;
			}
		}
		trade.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("trade", engine.getMenu().getCurrentModule());
		// The trade module's decor view must be the first child of main-activity's content
		// container, which is the view that is shown.
		MainActivity main = (MainActivity) engine.getLocalActivityManager().getActivity("main-activity");
		ViewGroup container = main.findViewById(MainActivity.VIEW_ID_CONTENT);
		Activity tradeModule = engine.getLocalActivityManager().getActivity("trade");
		assertTrue(tradeModule instanceof TradeWebActivity);
		assertSame(tradeModule.getWindow().getDecorView(), container.getChildAt(0));
	}
}
