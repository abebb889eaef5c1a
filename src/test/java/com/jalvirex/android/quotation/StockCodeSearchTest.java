package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.CodeTableBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** StockCodeSearchActivity: the server's search (20007) while the code table is stale, the local one once it is current. */
@RunWith(RobolectricTestRunner.class)
public class StockCodeSearchTest {

    private Application app;
    private StockCodeSearchActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // freshApp runs first, so the DB managers are built on this test's application before the
        // activity opens.
        app = Steps.freshApp();
        activity = Robolectric.buildActivity(StockCodeSearchActivity.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.search_listview)).getRefreshableView();
    }

    @Test
    public void searchByCodeAndPinyinAndKeepHistory() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_hint).getVisibility());
        Steps.type(activity, "600519");
        assertEquals("贵州茅台", Wait.until(() -> list.getCount() > 0 ? first().getName() : null));

        // Today's date in yyyyMMdd, the same form StockCodeUpdateTest waits for, marks the code
        // table current. From here on the local search answers.
        PreferencesUtils.putString(app, "lastUpdateTime", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        Steps.type(activity, "pfyh");
        Wait.until(() -> list.getCount() > 0 && "浦发银行".equals(first().getName()));
        // Opening row 0 also puts the stock in the history that the empty query lists below.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600000", detail.getStringExtra("stockCode"));
        assertEquals("0", detail.getStringExtra("stockType"));

        // An empty query shows the history hint and the history, here the one stock just opened.
        Steps.type(activity, "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_hint).getVisibility());
        assertEquals(1, list.getCount());
        assertEquals("浦发银行", first().getName());
        activity.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, list.getCount());
    }

    private CodeTableBean first() {
        return (CodeTableBean) list.getItemAtPosition(0);
    }

}
