package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarListActivity;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new-stock calendar (200020) and a stock's subscription detail (200021, 200022) from the /info stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewStockCalendarTest {

    @Test
    public void calendarListsTodaysItemsAndDetailShowsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server has to be running before the activity is created, because the calendar
        // request goes out during setup.
        StubServer.start();
        Activity list = Robolectric.buildActivity(NewStockCalendarListActivity.class).setup().get();
        // This finds the text view with the stock's name, not its row.
        View subscribing = Wait.until(() -> Steps.find(list.getWindow().getDecorView(), "江山欧派"));
        View row = subscribing;
        // The climb ends at the direct child of the ListInScrollView, which is the clickable row.
        // If the name lies outside such a list, the climb runs up to the window root and fails.
        while (!(row.getParent() instanceof ListInScrollView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Under Robolectric the click only records the intent, so the detail activity is built
        // from it by hand.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NewStockCalendarDetailActivity.class.getName(), open.getComponent().getClassName());

        // Passing the intent hands the row's extras to the detail page.
        Activity detail = Robolectric.buildActivity(NewStockCalendarDetailActivity.class, open).setup().get();
        TextView code = detail.findViewById(R.id.activity_new_stock_calendar_detail_subscribe_code_tv);
        Wait.until(() -> "732208".equals(code.getText().toString()));
        assertEquals("14.14元", ((TextView) detail.findViewById(R.id.activity_new_stock_calendar_detail_issue_price_tv)).getText().toString());
        View prospectus = detail.findViewById(R.id.activity_new_stock_calendar_detail_specification_tv);
        // The prospectus link gets its listener only after the detail reply arrives, so a click
        // made earlier would do nothing.
        Wait.until(prospectus::hasOnClickListeners);
        prospectus.performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoListDetailsActivity.class.getName(), info.getComponent().getClassName());
        // The prospectus opens the info article whose id the detail reply carries.
        assertEquals("9001", info.getStringExtra("id"));
    }
}
