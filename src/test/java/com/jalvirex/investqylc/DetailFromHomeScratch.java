package com.jalvirex.investqylc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.investqylc.ui.activitys.LauncherActivity;
import com.jalvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailFromHomeScratch {
    static View findRow(View v) {
        if (v instanceof TextView && "浦发银行".equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = findRow(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }
    @Test
    public void run() throws Exception {
        StubServer.start();
        EngineHost.prepare(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.jalvirex.investqylc", LauncherActivity.class.getName());
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
        AppEngine engine = Robolectric.buildActivity(AppEngine.class, next).setup().get();
        EngineHost.focus(engine);
        for (int i = 0; i < 40; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
        Object home = ((CoreApplication) engine.getApplication()).getModuleInstanceMap().get("price");
        System.out.println("HOME " + home + " appControl " + ListFragmentActivity.mAppControl);
        Activity homeAct = (Activity) home;
        StartApp.save(engine, "scratch-home.png");
        View row = findRow(homeAct.getWindow().getDecorView());
        System.out.println("ROW " + row);
        View clickable = row; while (clickable != null && !clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        System.out.println("CLICKABLE " + clickable);
        if (clickable != null) clickable.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + detail + " " + (detail == null ? "" : detail.getExtras()));
        StockDetailsFragmentActivity d = Robolectric.buildActivity(StockDetailsFragmentActivity.class, detail).setup().get();
        for (int i = 0; i < 40; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
        StartApp.save(d, "scratch-detail.png");
        d.findViewById(com.jalvirex.android.quotation.R.id.quntation_detial_wrap_buy_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AFTER BUY finishing=" + d.isFinishing() + " current module " + engine.getMenu().getCurrentModule());
        StubServer.stop();
    }
}
