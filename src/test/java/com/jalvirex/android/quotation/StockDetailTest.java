package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The stock detail against the /quote and /ndo stand-ins: panel, charts, order book and ticks, trade, option contracts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    private static StockDetailsFragmentActivity open(String name, String market, String code, String type) {
        return start(name, market, code, type).get();
    }

    private static ActivityController<StockDetailsFragmentActivity> start(String name, String market, String code, String type) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StockDetailsFragmentActivity.class)
                .putExtra("stockName", name).putExtra("stockMarket", market).putExtra("stockCode", code)
                .putExtra("stockType", type);
        // setup() runs create, start and resume. The controller is returned so a test can recreate
        // the activity.
        return Robolectric.buildActivity(StockDetailsFragmentActivity.class, start).setup();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void panelIntradayChartOrderBookAndTicksFill() throws Exception {
        StockDetailsFragmentActivity activity = open("浦发银行", "SH", "600000", "0");
        // The panel view may not exist yet after setup, hence the null check before reading its
        // text.
        Wait.until(() -> activity.findViewById(R.id.fragment_ab_pankou_now) != null
                && "18.33".equals(text(activity.findViewById(R.id.fragment_ab_pankou_now))));
        assertEquals("18.20", text(activity.findViewById(R.id.fragment_ab_pankou_open_value)));
        // P/E from the price and the earnings per share (18.33 / 2.38)
        assertEquals("7.70", text(activity.findViewById(R.id.fragment_ab_pankou_earningsratio_value)));
        Wait.until(() -> activity.findViewById(R.id.fragment_chart_chartview).getVisibility() == View.VISIBLE);

        ListView book = activity.findViewById(R.id.fragment_chart_handicap_lv);
        Wait.until(() -> book.getAdapter().getCount() == 10);
        // row 4 is the best ask, row 5 the best bid, around the last price
        assertTrue((Double) book.getAdapter().getItem(4) >= 18.33);
        assertTrue((Double) book.getAdapter().getItem(5) < 18.33);

        ((RadioButton) activity.findViewById(R.id.fragment_chart_details_rb)).setChecked(true);
        ListView ticks = activity.findViewById(R.id.fragment_chart_details_lv);
        Wait.until(() -> ticks.getAdapter() != null && ticks.getAdapter().getCount() > 0);
        // Checking the ticks tab hides the order book.
        assertEquals(View.GONE, book.getVisibility());
    }

    @Test
    public void dayKLineDrawsCandles() throws Exception {
        StockDetailsFragmentActivity activity = open("浦发银行", "SH", "600000", "0");
        View chart = Wait.until(() -> {
            View v = activity.findViewById(R.id.fragment_chart_chartview);
            return v != null && v.getVisibility() == View.VISIBLE ? v : null;
        });
        // No pixel in the up or down colour means no candles are drawn for the intraday chart.
        assertEquals("the intraday lines carry no price colours", 0, candlePixels(chart));

        ((RadioButton) activity.findViewById(R.id.fragment_chart_radio_dayk)).setChecked(true);
        // Waiting for GONE first makes sure the VISIBLE below is the reloaded day-K chart, not the
        // intraday one still shown.
        Wait.until(() -> chart.getVisibility() == View.GONE);
        Wait.until(() -> chart.getVisibility() == View.VISIBLE);
        // More than 500 pixels in the price colours means candles were drawn.
        assertTrue(candlePixels(chart) > 500);

        // the title bar's refresh reloads the candles in place of the shown ones, not beside them
        List<CandleLine.CandleLineBean> shown = field((SimpleChartView) chart, "mCandles");
        int count = shown.size();
        activity.findViewById(R.id.quntation_detial_wrap_refresh).performClick();
        List<CandleLine.CandleLineBean> reloaded = Wait.until(() -> {
            List<CandleLine.CandleLineBean> candles = field((SimpleChartView) chart, "mCandles");
            // A new list object or a changed size counts as reloaded. The same list at the same
            // size keeps waiting.
            return candles != shown || candles.size() != count ? candles : null;
        });
        // Had the reload appended instead of replacing, the size would be twice count.
        assertEquals(count, reloaded.size());

        // a tap on the chart opens the landscape chart on the same period
        chart.performClick();
        Intent landscape = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockDetailsHorizontalFragmentActivity.class.getName(), landscape.getComponent().getClassName());
        // 2 is the serviceType the day-K period hands to the landscape chart.
        assertEquals(2, landscape.getIntExtra("serviceType", -1));
    }

    /** Pixels in the up or down price colour inside the price area (away from the scale labels). */
    private static int candlePixels(View chart) {
        // A fixed 720×460 size puts the counted window (x 80–639, y 30–279, 140000 pixels) at
        // known places in the drawing.
        chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(460, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 720, 460);
        // Real pixels come out of draw only because the class runs with NATIVE graphics. Without
        // it the count stays 0.
        Bitmap bitmap = Bitmap.createBitmap(720, 460, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Exact ARGB equality, so anti-aliased edge pixels in blended colours do not count, only
        // solid fill.
        int up = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int down = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int count = 0;
        for (int x = 80; x < 640; x++) {
            for (int y = 30; y < 280; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel == up || pixel == down) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void refreshAfterRotationReloadsTheShownPanel() throws Exception {
        ActivityController<StockDetailsFragmentActivity> controller = start("浦发银行", "SH", "600000", "0");
        // The first instance must show the price before recreate, so that what is tested is the
        // reload after rotation.
        Wait.until(() -> "18.33".equals(text(controller.get().findViewById(R.id.fragment_ab_pankou_now))));
        // recreate builds a new activity, as a rotation does. Views of the first instance no
        // longer count.
        StockDetailsFragmentActivity rotated = controller.recreate().get();
        TextView now = Wait.until(() -> rotated.findViewById(R.id.fragment_ab_pankou_now));
        // "--" is written by hand, so only a fresh load triggered by the refresh can bring 18.33
        // back.
        now.setText("--");
        rotated.findViewById(R.id.quntation_detial_wrap_refresh).performClick();
        Wait.until(() -> "18.33".equals(text(now)));
    }

    @Test
    public void buyOpensTradeAndSendsTheOrder() throws Exception {
        final List<AppMsg> sent = new ArrayList<>();
        // mAppControl is static. It is reset in finally so the recorder does not leak into other
        // tests, even when an assertion fails.
        ListFragmentActivity.mAppControl = Steps.recording(sent);
        try {
            StockDetailsFragmentActivity activity = open("浦发银行", "SH", "600000", "0");
            activity.findViewById(R.id.quntation_detial_wrap_buy_ll).performClick();
            assertEquals(2, sent.size());
            assertEquals("trade", sent.get(0).getModuleName());
            assertEquals("1000", sent.get(0).getMsgId());
            assertEquals("trade", sent.get(1).getModuleName());
            assertEquals("10002", sent.get(1).getMsgId());
            assertEquals("{\"type\":\"buy\",\"market\":\"SH\",\"code\":\"600000\"}", sent.get(1).getMessage().toString());
            // The detail finishes itself once it has handed the buy over.
            assertTrue(activity.isFinishing());
        } finally {
            ListFragmentActivity.mAppControl = null;
        }
    }

    @Test
    public void underlyingListsContractsAndAContractOpens() throws Exception {
        StockDetailsFragmentActivity underlying = open("50ETF", "SH", "510050", "61");
        ViewGroup contracts = Wait.until(() -> {
            ViewGroup list = underlying.findViewById(R.id.fragment_ndo_target_contract_lv);
            return list != null && list.getVisibility() == View.VISIBLE && list.getChildCount() > 0 ? list : null;
        });
        assertEquals("50ETF购6月2050", text(contracts.getChildAt(0).findViewById(R.id.fragment_ndo_target_contract_name_value)));
        contracts.getChildAt(0).performClick();

        Intent next = shadowOf(underlying).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("-3", next.getStringExtra("stockType"));
        StockDetailsFragmentActivity contract =
                Robolectric.buildActivity(StockDetailsFragmentActivity.class, next).setup().get();
        Wait.until(() -> contract.findViewById(R.id.fragment_ndo_contract_pankou_now) != null
                && !"--".equals(text(contract.findViewById(R.id.fragment_ndo_contract_pankou_now))));
        // A delta of 1e-9 makes this an exact match of the parsed price.
        assertEquals(0.0823, Double.parseDouble(text(contract.findViewById(R.id.fragment_ndo_contract_pankou_now))), 1e-9);
        SimpleChartView chart = contract.findViewById(R.id.fragment_ndo_contract_chart_chartview);
        Wait.until(() -> chart.getVisibility() == View.VISIBLE);

        // the intraday and day-K price scales carry the contract's four decimals, and hold every candle
        List<String> scale = field(chart, "mLeftScale");
        // The pattern needs digits before the point and exactly four after. For example, "0.0823"
        // passes while ".0823" and "0.082" fail.
        assertTrue(scale.toString(), scale.stream().allMatch(label -> label.matches("\\d+\\.\\d{4}")));
        ((RadioButton) contract.findViewById(R.id.fragment_ndo_contract_chart_radio_dayk)).setChecked(true);
        Wait.until(() -> chart.getVisibility() == View.GONE);
        Wait.until(() -> chart.getVisibility() == View.VISIBLE);
        // scale is the list read before the switch. This holds only while the chart refills that
        // same list instead of replacing it.
        assertTrue(scale.toString(), scale.stream().allMatch(label -> label.matches("\\d+\\.\\d{4}")));
        List<CandleLine.CandleLineBean> candles = field(chart, "mCandles");
        for (CandleLine.CandleLineBean candle : candles) {
            // The first label is taken as the highest and the last as the lowest. Every candle's
            // high and low must lie between them.
            assertTrue(scale.toString(), candle.getHeightPrice() <= Float.parseFloat(scale.get(0))
                    && candle.getLowPrice() >= Float.parseFloat(scale.get(scale.size() - 1)));
        }
    }

    /** A field of the chart view: its price scale (the labels it draws) or its candles. */
    @SuppressWarnings("unchecked")
    private static <T> T field(SimpleChartView chart, String name) throws Exception {
        // Fields are read by name, so renaming mCandles or mLeftScale fails at run time. The
        // unchecked cast goes to whatever the caller assigns, so a wrong type surfaces there as
        // ClassCastException.
        Field field = SimpleChartView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(chart);
    }
}
