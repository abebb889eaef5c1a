package com.jalvirex.android.quotation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class DetailShotScratch {
    static void shot(Activity a, String name) throws Exception {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1600, 800);
        Bitmap b = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/detail-scratch/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        StubServer.start();
        for (int st : new int[]{0, 2}) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsHorizontalFragmentActivity.class)
                .putExtra("stockName", "浦发银行").putExtra("stockMarket", "SH").putExtra("stockCode", "600000")
                .putExtra("stockType", "0").putExtra("serviceType", st);
        StockDetailsHorizontalFragmentActivity a = Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, start).setup().get();
        StockChartHorizontalFragment f = Wait.until(() -> (StockChartHorizontalFragment) a.getSupportFragmentManager().findFragmentByTag("横屏图表"));
        try { Wait.until(() -> f.getSimpleChartView().getVisibility() == View.VISIBLE); } catch (AssertionError e) { System.out.println("ST " + st + " loading=" + a.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading).getVisibility() + " err=" + a.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading_error).getVisibility() + " ts=" + f.getTimeSharingBean()); f.calacCoordinates(); }
        if (st == 2) a.findViewById(R.id.fragment_chart_horizontal_MACD).performClick();
        shot(a, "land" + st);
        }
    }
}
