package com.jalvirex.investqylc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.base.update.SdCardApplication;
import com.jalvirex.android.base.update.UpdateDialog;
import com.jalvirex.investqylc.ui.activitys.LauncherActivity;
import com.jalvirex.android.quotation.Steps;
import com.jalvirex.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start runner, not a test: starts the app in Robolectric (its host here) as a launcher would,
 * on a host with its external storage mounted as a device has (SdCardApplication). It starts the
 * stand-in server, launches LauncherActivity, lets the 2 s splash hand over to AppEngine, prints
 * what each screen shows (with the update dialog AppEngine's version check opens) and saves
 * target/start-splash.png and target/start-engine.png. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SdCardApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		// Called before any activity is built, so the flag and the parent callback are in place
		// when AppEngine launches its modules.
		EngineHost.prepare(RuntimeEnvironment.getApplication());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.jalvirex.investqylc", LauncherActivity.class.getName());
		LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
		System.out.println("== splash: " + splash.getClass().getSimpleName());
		System.out.println("   version code: " + ((TextView) splash.findViewById(R.id.tv_version)).getText());
		save(splash, "start-splash.png");

		// Advances the looper clock by 2000 ms, so the splash's delayed hand-over runs without a
		// real 2 s wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// This is null if the splash started nothing; next.getComponent() would then throw.
		Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
		System.out.println("   after 2 s it starts " + next.getComponent().getClassName()
				+ (splash.isFinishing() ? " and finishes" : ""));

		AppEngine engine = Robolectric.buildActivity(AppEngine.class, next).setup().get();
		// Focus is given after setup, as the window manager gives it once the window is shown.
		EngineHost.focus(engine);
		// let the modules' first requests and the version query to the stand-in server come back
		for (int i = 0; i < 30 || (i < 100 && !(ShadowDialog.getLatestDialog() instanceof UpdateDialog)); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("== engine: " + engine.getClass().getSimpleName());
		System.out.println("   modules started: " + engine.getModuleViewPositionMap().keySet());
		System.out.println("   module instances: "
				+ ((CoreApplication) engine.getApplication()).getModuleInstanceMap().keySet());
		System.out.println("   menu:");
		for (View button : engine.getMenu().getButtonViews()) {
			MenuButtonBean bean = (MenuButtonBean) button.getTag();
			// Image-only buttons have no text and print as "(image)".
			String text = button instanceof TextView ? ((TextView) button).getText().toString() : "(image)";
			System.out.println("     [" + text + "] module=" + bean.getModule()
					+ (button.getVisibility() == View.VISIBLE ? "" : " (hidden)")
					+ (button instanceof RadioButton && ((RadioButton) button).isChecked() ? "  <- checked" : ""));
		}
		System.out.println("   current module: " + engine.getMenu().getCurrentModule());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is examined; a dialog opened after the update dialog would hide
		// it here.
		if (dialog instanceof UpdateDialog && dialog.isShowing()) {
			System.out.println("== update dialog shown:");
			print(dialog.getWindow().getDecorView());
		} else {
			System.out.println("== no update dialog");
		}
		save(engine, "start-engine.png");
		// Reached only when every step succeeds; an exception earlier leaves the server running.
		StubServer.stop();
	}

	/** Prints the text of each shown TextView under view (title, description, buttons), one a line. */
	static void print(View view) {
		// A hidden view hides its whole subtree, so its children are skipped as well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Continuation lines of multi-line text get the same indent as the first line.
			System.out.println("     " + ((TextView) view).getText().toString().replace("\n", "\n     "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Lays the activity's window out at the screen's size and saves it as a PNG under target/. */
	static void save(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Without a layout the decor may be 0 wide or high, and createBitmap throws on a zero
		// size.
		Steps.layout(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target", name);
		// Creates target/ when it doesn't exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless; the quality argument has no effect for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file.getPath());
	}
}
