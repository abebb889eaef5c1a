package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The landscape chart: day K-line from the /quote stand-in, the KDJ sub-chart and its crosshair read-out. */
@RunWith(RobolectricTestRunner.class)
public class StockChartHorizontalTest {

    @Test
    public void kdjIsComputedAndReadUnderTheCrosshair() throws Exception {
        StubServer.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsHorizontalFragmentActivity.class)
                .putExtra("stockName", "浦发银行").putExtra("stockMarket", "SH").putExtra("stockCode", "600000")
                .putExtra("stockType", "0").putExtra("serviceType", 2);
        StockDetailsHorizontalFragmentActivity activity =
                Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, start).setup().get();
        StockChartHorizontalFragment fragment = Wait.until(() -> (StockChartHorizontalFragment)
                activity.getSupportFragmentManager().findFragmentByTag("横屏图表"));
        SimpleChartView chart = fragment.getSimpleChartView();
        Wait.until(() -> chart.getVisibility() == View.VISIBLE && fragment.getkLineBean() != null);
        assertNotEquals("--", ((TextView) activity.findViewById(R.id.quntation_detial_horizontal_now_price)).getText().toString());

        activity.findViewById(R.id.fragment_chart_horizontal_KDJ).performClick();
        int size = fragment.getkLineBean().getCandleLineDataList().size();
        assertEquals(size, fragment.getkLineBean().getK().length);
        View title = chart.getKDJTitleView();
        assertSame(chart, title.getParent());

        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 799, 100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the last candle sits under the right edge: its K value is shown in the KDJ title
        String k = ((TextView) title.findViewById(R.id.k)).getText().toString();
        assertEquals(Float.parseFloat(fragment.getkLineBean().getK()[size - 1]), Float.parseFloat(k), 0.01f);
        assertNotNull(activity.findViewById(R.id.fragment_chart_horizontal_candle_ll));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_chart_horizontal_candle_ll).getVisibility());

        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, 799, 100, 0));
        assertEquals("--", ((TextView) title.findViewById(R.id.k)).getText().toString());
    }

    @Test
    public void hongKongStockKeepsItsIntradayTab() throws Exception {
        StubServer.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsHorizontalFragmentActivity.class)
                .putExtra("stockName", "腾讯控股").putExtra("stockMarket", "HK").putExtra("stockCode", "00700")
                .putExtra("stockType", "-2").putExtra("serviceType", 0);
        StockDetailsHorizontalFragmentActivity activity =
                Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, start).setup().get();
        View chart = Wait.until(() -> activity.findViewById(R.id.fragment_chart_horizontal_chartview));
        Wait.until(() -> chart.getVisibility() == View.VISIBLE);
        // HK quotes have an intraday chart (330 minutes) but no five-day one, as in portrait
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_chart_horizontal_radio_fenshi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi).getVisibility());
    }
}
