package com.jalvirex.android.quotation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.investqylc.EngineHost;
import com.jalvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class QuoteScratchTest {
    @Test
    public void home() throws Exception {
        StubServer.start();
        EngineHost.prepare(RuntimeEnvironment.getApplication());
        AppEngine engine = Robolectric.buildActivity(AppEngine.class).setup().get();
        CoreApplication app = (CoreApplication) engine.getApplication();
        System.out.println("modules " + app.getModuleInstanceMap().keySet());
        ListFragmentActivity home = (ListFragmentActivity) app.getModuleInstanceMap().get("price");
        for (View b : engine.getMenu().getButtonViews()) {
            if ("price".equals(((com.jalvirex.android.app_engine.beans.MenuButtonBean) b.getTag()).getModule())) b.performClick();
        }
        System.out.println("current " + engine.getMenu().getCurrentModule());
        layout(engine);
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(100); }
        System.out.println("started service " + shadowOf(app).getNextStartedService());
        System.out.println("started service " + shadowOf(app).getNextStartedService());
        for (int t = 0; t < home.getFragmentList().size(); t++) {
            if (t > 0) home.getNavigater().getChildAt(0).findViewsWithText(new java.util.ArrayList<View>(), "x", 0);
            clickTab(home, t);
            for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(100); layout(engine); }
            StartShot.save(engine, "/tmp/build-quote/tab" + t + ".png");
            ListBasicFragment f = home.getFragmentList().get(t);
            System.out.println("== tab " + t + " " + f.getName() + " title=" + ((TextView) home.findViewById(R.id.quntation_wrap_title)).getText() + " view=" + f.getView());
            if (f.getView() != null) dump(f.getView(), "  ");
            System.out.println();
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        probe(new com.jalvirex.aqf.services.IndexListServiceImpl(home), 1);
        probe(new com.jalvirex.aqf.services.BondListServiceImpl(home), 1);
        probe(new com.jalvirex.aqf.services.NDOTargetListServiceImpl(home), 1);
        probe(new com.jalvirex.aqf.services.NewStockListServiceImpl(home), 1);
        StubServer.stop();
    }
    static void probe(com.jalvirex.aqf.services.BasicListService s, int type) throws Exception {
        final Object[] r = new Object[1];
        s.getDataList(type, new com.jalvirex.aqf.interfaces.ICallBack() {
            public void successCallBack(Object o) { r[0] = "OK " + o; }
            public void failCallBack(String c, String i) { r[0] = "FAIL " + c + " " + i; }
        });
        for (int i = 0; i < 30 && r[0] == null; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100); }
        System.out.println("PROBE " + s.getClass().getSimpleName() + " -> " + r[0]);
    }

    static void layout(android.app.Activity a) {
        View decor = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
    }
    static void clickTab(ListFragmentActivity home, int t) {
        ViewGroup row = (ViewGroup) home.getNavigater().getChildAt(0);
        row.getChildAt(t).performClick();
    }
    static void dump(View v, String ind) {
        if (v instanceof TextView) { CharSequence s = ((TextView) v).getText(); if (s.length() > 0 && v.isShown()) System.out.print(s + " | "); }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind);
    }
}
