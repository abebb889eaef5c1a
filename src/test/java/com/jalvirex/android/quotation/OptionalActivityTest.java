package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.quotation.activities.OptionalActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.OptionalBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;


/** The watchlist module "optional": quotes from /quote, sorting, row taps and swipes, and the H5 messages 60100 (hot list), 60101 (stock search) and 60200 (sync with cust_code). */
@RunWith(RobolectricTestRunner.class)
public class OptionalActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Steps.freshApp();
    }

    @Test
    public void quotesHotListAndServerSync() throws Exception {
        // This seeds the server with one entry for client optional-h5 before the app starts. It is
        // URL-encoded because it holds "|", "," and Chinese text.
        Steps.post("/optional", "funcNo=802301&clientid=optional-h5&stockcode=" + java.net.URLEncoder.encode("SZ|002415|海康威视|0,", "UTF-8"));
        OptionalActivity activity = Robolectric.buildActivity(OptionalActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.optionPullToRefreshListView)).getRefreshableView();
        // Waiting for a price, and not only for rows, makes sure the quote reply has been applied.
        Wait.until(() -> list.getCount() == 3 && ((OptionalBean) list.getItemAtPosition(2)).getNow() > 0);
        assertEquals("浦发银行", ((OptionalBean) list.getItemAtPosition(2)).getName());
        assertEquals(18.33, ((OptionalBean) list.getItemAtPosition(2)).getNow(), 1e-9);

        Steps.layout(list);
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600000", detail.getStringExtra("stockCode"));
        // 60100 is called on the main thread and answers synchronously.
        String hot = ((CoreApplication) app).callMessage(new AppMsg("optional", "60100", null));
        assertEquals("600000", new JSONObject(hot).getJSONArray("results").getJSONObject(0).getString("code"));
        assertEquals("{\"code\":\"600000\",\"name\":\"浦发银行\",\"market\":\"SH\",\"stockType\":\"0\"}",
                new JSONArray(search("600")).getJSONObject(0).toString());
        assertEquals("[]", search("999999"));

        // 60200 carries data.cust_code. The list then merges with the server's, and the seeded
        // stock comes first, making four in all.
        JSONObject login = new JSONObject().put("data", new JSONObject().put("cust_code", "optional-h5"));
        ((CoreApplication) app).callMessage(new AppMsg("optional", "60200", login));
        Wait.until(() -> list.getCount() == 4);
        assertEquals("海康威视", ((OptionalBean) list.getItemAtPosition(0)).getName());
        // The upload follows the merge asynchronously, so the server is polled until it holds four
        // entries.
        Wait.until(() -> stored("optional-h5").split(",").length == 4);
        assertEquals("SH|600000|浦发银行|1", stored("optional-h5").split(",")[0]);
    }

    @Test
    public void headerSortsAndValueCellSwitchesTheColumn() throws Exception {
        OptionalActivity activity = Robolectric.buildActivity(OptionalActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.optionPullToRefreshListView)).getRefreshableView();
        // This waits for real change ratios, so the sort below works on quoted values and not on
        // zeros.
        Wait.until(() -> list.getCount() == 3 && ((OptionalBean) list.getItemAtPosition(0)).getChangeRatio() != 0);
        View head = activity.findViewById(R.id.sort_linearlayout);
        head.performClick();
        Wait.until(() -> "腾讯控股,浦发银行,平安银行".equals(names(list)));
        // A second tap gives exactly the reverse of the first order.
        head.performClick();
        Wait.until(() -> "平安银行,浦发银行,腾讯控股".equals(names(list)));

        Steps.layout(list);
        // Tapping the value cell of any row switches the column for every row and for the header,
        // here to the change amount.
        list.getChildAt(0).findViewById(R.id.uppercent).performClick();
        TextView header = activity.findViewById(R.id.tv_value_header);
        Wait.until(() -> "涨跌额".equals(header.getText().toString()));
        Steps.layout(list);
        assertEquals("-0.12", ((TextView) list.getChildAt(0).findViewById(R.id.uppercent)).getText().toString());
        // With the column switched, this tap gives an order unlike either of the two above.
        head.performClick();
        Wait.until(() -> "腾讯控股,平安银行,浦发银行".equals(names(list)));
    }

    @Test
    public void swipedRowBuysThroughTheTradeModule() throws Exception {
        OptionalActivity activity = Robolectric.buildActivity(OptionalActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.optionPullToRefreshListView)).getRefreshableView();
        Wait.until(() -> list.getCount() == 3);
        final List<AppMsg> sent = new ArrayList<>();
        // mAppControl is static. The recorder captures messages instead of sending them, and it is
        // reset in finally so later tests see null.
        OptionalActivity.mAppControl = Steps.recording(sent);
        try {
            Steps.layout(list);
            View row = list.getChildAt(2);
            long t = SystemClock.uptimeMillis();
            // This is a leftward swipe of 130 px in row coordinates (150 to 20), with a 2 px
            // vertical drift.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 20, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 90, 22, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 22, 0));
            // Running the looper 400 ms lets the slide finish before translationX is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(row.findViewById(R.id.activity_optional_item_stock_ll).getTranslationX() < 0);
            row.findViewById(R.id.activity_optional_item_buy_tv).performClick();
            // Buy sends two messages: first one with id 1000, then one to the trade module with
            // side, market and code.
            assertEquals(2, sent.size());
            assertEquals("1000", sent.get(0).getMsgId());
            assertEquals("trade", sent.get(1).getModuleName());
            assertEquals("{\"type\":\"buy\",\"market\":\"SH\",\"code\":\"600000\"}", sent.get(1).getMessage().toString());
        } finally {
            OptionalActivity.mAppControl = null;
        }
    }

    /** Sends 60101 (stock search) from another thread, as the WebView's bridge does, and runs the main looper until it answers. */
    private String search(String key) throws Exception {
        // The task's result is empty until done. Wait.until runs the main looper between checks,
        // which lets the call answer.
        FutureTask<String> search = new FutureTask<>(() -> ((CoreApplication) app).callMessage(
                new AppMsg("optional", "60101", new JSONObject().put("searchKey", key).put("num", 10))));
        new Thread(search).start();
        // A null result keeps Wait.until polling until the task is done.
        return Wait.until(() -> search.isDone() ? search.get() : null);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            names.append(i > 0 ? "," : "").append(((OptionalBean) list.getItemAtPosition(i)).getName());
        }
        return names.toString();
    }

    private static String stored(String client) throws Exception {
        JSONObject reply = new JSONObject(Steps.post("/optional", "funcNo=802300&clientid=" + client));
        return reply.getJSONArray("results").getJSONObject(0).getString("stockcode");
    }
}
