package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The landscape chart against the /quote stand-in: indicators, crosshair read-out, paging back, HK tabs. */
@RunWith(RobolectricTestRunner.class)
public class StockChartHorizontalTest {

    private StockDetailsHorizontalFragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /** Opens the landscape chart of a stock on a period and waits until its chart shows. */
    private StockChartHorizontalFragment open(String name, String market, String code, String type, int serviceType)
            throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsHorizontalFragmentActivity.class)
                .putExtra("stockName", name).putExtra("stockMarket", market).putExtra("stockCode", code)
                .putExtra("stockType", type).putExtra("serviceType", serviceType);
        activity = Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, start).setup().get();
        // Looked up by the tag "横屏图表", and waited for because the fragment may not be attached
        // right after setup.
        StockChartHorizontalFragment fragment = Wait.until(() -> (StockChartHorizontalFragment)
                activity.getSupportFragmentManager().findFragmentByTag("横屏图表"));
        // Below serviceType 2 only a visible chart is awaited. From 2 up, kLineBean must also be
        // loaded; 2 is what the day-K tab hands over (see StockDetailTest).
        Wait.until(() -> fragment.getSimpleChartView().getVisibility() == View.VISIBLE
                && (serviceType < 2 || fragment.getkLineBean() != null));
        return fragment;
    }

    /**
     * An explicit size, unlike Steps.layout, so that touch x values land at known places: 799 is
     * the last pixel of 800, and 1900 is past 1200.
     */
    private static void layout(View chart, int width, int height) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, width, height);
    }

    @Test
    public void kdjIsComputedAndReadUnderTheCrosshair() throws Exception {
        StockChartHorizontalFragment fragment = open("浦发银行", "SH", "600000", "0", 2);
        SimpleChartView chart = fragment.getSimpleChartView();
        assertNotEquals("--", ((TextView) activity.findViewById(R.id.quntation_detial_horizontal_now_price)).getText().toString());

        activity.findViewById(R.id.fragment_chart_horizontal_KDJ).performClick();
        int size = fragment.getkLineBean().getCandleLineDataList().size();
        assertEquals(size, fragment.getkLineBean().getK().length);
        View title = chart.getKDJTitleView();
        assertSame(chart, title.getParent());

        layout(chart, 800, 400);
        long now = SystemClock.uptimeMillis();
        // x 799 is the rightmost pixel of the 800-wide chart, so the crosshair falls on the newest
        // candle.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 799, 100, 0));
        // Runs the callbacks due within one second while the finger stays down, before the
        // read-out is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the last candle sits under the right edge: its K value is shown in the KDJ title
        String k = ((TextView) title.findViewById(R.id.k)).getText().toString();
        // K values are strings. They are compared as floats within 0.01, so a different number of
        // decimals in the title does not fail the test.
        assertEquals(Float.parseFloat(fragment.getkLineBean().getK()[size - 1]), Float.parseFloat(k), 0.01f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_chart_horizontal_candle_ll).getVisibility());

        // Lifting at the same point, 1200 ms after the press, clears the read-out back to "--".
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, 799, 100, 0));
        assertEquals("--", ((TextView) title.findViewById(R.id.k)).getText().toString());
    }

    @Test
    public void draggingPastTheOldestCandleLoadsOlderHistory() throws Exception {
        StockChartHorizontalFragment fragment = open("浦发银行", "SH", "600000", "0", 2);
        SimpleChartView chart = fragment.getSimpleChartView();
        layout(chart, 1200, 500);
        // The first load holds 100 candles, and the older page adds 100 more, hence the 200
        // awaited below.
        assertEquals(100, fragment.getkLineBean().getDates().size());
        String oldest = fragment.getkLineBean().getDates().get(0);

        // a drag to the right moves back through the candles; past the oldest one it asks for more
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // 60 moves of 30 px from x 100 end at 1900. That is a drag of 1800 px, ending 700 px
        // beyond the 1200-wide chart.
        for (int i = 1; i <= 60; i++) {
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 30, 100, 0));
        }
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 1900, 100, 0));
        // The draw index is read only once isShowPop is also false.
        Wait.until(() -> fragment.getkLineBean().getDates().size() == 200 && !chart.isShowPop());
        // the older hundred come in front, and the chart still shows the candles it showed
        assertEquals(oldest, fragment.getkLineBean().getDates().get(chart.getDrawCandleIndex()));
    }

    @Test
    public void hongKongStockKeepsItsIntradayTab() throws Exception {
        open("腾讯控股", "HK", "00700", "-2", 0);
        // HK quotes have an intraday chart (330 minutes) but no five-day one, as in portrait
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_chart_horizontal_radio_fenshi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi).getVisibility());
    }
}
