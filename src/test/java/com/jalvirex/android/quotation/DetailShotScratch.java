package com.jalvirex.android.quotation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailShotScratch {
    static void shot(Activity a, String name, int w, int h) throws Exception {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/detail-scratch/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static StockDetailsFragmentActivity open(String n, String m, String c, String t) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsFragmentActivity.class)
                .putExtra("stockName", n).putExtra("stockMarket", m).putExtra("stockCode", c).putExtra("stockType", t);
        return Robolectric.buildActivity(StockDetailsFragmentActivity.class, start).setup().get();
    }
    @Test
    public void shots() throws Exception {
        StubServer.start();
        StockDetailsFragmentActivity a = open("浦发银行", "SH", "600000", "0");
        try { Wait.until(() -> { View v = a.findViewById(R.id.fragment_chart_handicap_lv); return v != null && v.getVisibility() == View.VISIBLE; }); } catch (AssertionError e) { System.out.println("portrait timeout"); }
        shot(a, "port0", 720, 2400);
        ((RadioButton) a.findViewById(R.id.fragment_chart_radio_dayk)).setChecked(true);
        Thread.sleep(1500);
        try { Wait.until(() -> a.findViewById(R.id.fragment_chart_chartview).getVisibility() == View.VISIBLE); } catch (AssertionError e) { System.out.println("dayk timeout"); }
        shot(a, "port2", 720, 1280);
        StockDetailsFragmentActivity u = open("50ETF", "SH", "510050", "61");
        try { Wait.until(() -> { View v = u.findViewById(R.id.fragment_ndo_target_contract_lv); return v != null && v.getVisibility() == View.VISIBLE; }); } catch (AssertionError e) { System.out.println("u timeout"); }
        shot(u, "underlying", 720, 1280);
        StockDetailsFragmentActivity c = open("50ETF购6月2050", "", "10000601", "-3");
        try { Wait.until(() -> { View v = c.findViewById(R.id.fragment_ndo_contract_chart_chartview); return v != null && v.getVisibility() == View.VISIBLE; }); } catch (AssertionError e) { System.out.println("c timeout"); }
        shot(c, "contract", 720, 2000);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsHorizontalFragmentActivity.class)
                .putExtra("stockName", "浦发银行").putExtra("stockMarket", "SH").putExtra("stockCode", "600000")
                .putExtra("stockType", "0").putExtra("serviceType", 2);
        StockDetailsHorizontalFragmentActivity h = Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, start).setup().get();
        StockChartHorizontalFragment f = Wait.until(() -> (StockChartHorizontalFragment) h.getSupportFragmentManager().findFragmentByTag("横屏图表"));
        Wait.until(() -> f.getSimpleChartView().getVisibility() == View.VISIBLE);
        h.findViewById(R.id.fragment_chart_horizontal_RSI).performClick();
        shot(h, "land2", 1600, 800);
    }
}
