package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The watchlist kept in SQLite, added from search, edited on EditOptionalActivity and synced to the /optional stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditOptionalTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Steps.freshApp();
    }

    @Test
    public void addReorderPinAndDeleteAreStoredAndSynced() throws Exception {
        // This client id is the one synced() asks the server for, so the two strings must match.
        PreferencesUtils.putString(app, "cust_code", "watchlist-edit");
        StockCodeSearchActivity search = Robolectric.buildActivity(StockCodeSearchActivity.class).setup().get();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_listview)).getRefreshableView();
        Steps.type(search, "600519");
        // Search results arrive asynchronously, so wait for rows before laying the list out.
        Wait.until(() -> found.getCount() > 0);
        // getChildAt only sees rows that have been laid out, so the list is laid out before every
        // child lookup.
        Steps.layout(found);
        found.getChildAt(0).findViewById(R.id.search_add).performClick();
        Steps.layout(found);
        // Once added, the row shows its "unadd" control instead.
        assertEquals(View.VISIBLE, found.getChildAt(0).findViewById(R.id.search_unadd).getVisibility());
        // first run: the configured default stocks, then the one added
        ActivityController<EditOptionalActivity> controller = Robolectric.buildActivity(EditOptionalActivity.class).setup();
        EditOptionalActivity activity = controller.get();
        // names() reads the database rather than the list, so this is the stored order.
        assertEquals("贵州茅台,腾讯控股,平安银行,浦发银行", names());

        ListView list = activity.getDragSortListView();
        Steps.layout(list);
        // Row 3 (浦发银行) is dropped onto row 0, and the other three shift down by one.
        drag(list, 3, 0);
        assertEquals("浦发银行,贵州茅台,腾讯控股,平安银行", names());

        Steps.layout(list);
        // Row 2 is now 腾讯控股; pinning it moves it to the top and leaves the rest in order.
        list.getChildAt(2).findViewById(R.id.iv_set_top).performClick();
        assertEquals("腾讯控股,浦发银行,贵州茅台,平安银行", names());

        // The warning is for 000001 on SZ under this device's id, so deleting 平安银行 below should
        // also clear it.
        String alert = "token=" + OpenUDID.getUdid() + "&stock_code=000001&market=SZ";
        Steps.post("/warn", "funcNo=600600&type=2&value=9.5&" + alert);
        Steps.layout(list);
        // Row 3 is 平安银行 after the pin.
        list.getChildAt(3).findViewById(R.id.rela_check).performClick();
        activity.findViewById(R.id.iv_delete_zxgs).performClick();
        assertEquals("腾讯控股,浦发银行,贵州茅台", names());
        // The warning disappears asynchronously, so the query is polled until the list is empty.
        Wait.until(() -> new JSONObject(Steps.post("/warn", "funcNo=600603&" + alert)).getJSONArray("results").length() == 0);

        activity.findViewById(R.id.btn_finish_edit).performClick();
        controller.pause().stop().destroy();
        // The server's list changes only after the activity has finished and been torn down, so
        // keep polling until the new head shows.
        Wait.until(() -> synced().startsWith("SH|600519"));
        // Each entry is MARKET|code|name|flag, and every entry, the last included, ends with a
        // comma.
        assertEquals("SH|600519|贵州茅台|0,SH|600000|浦发银行|0,HK|00700|腾讯控股|0,", synced());
    }

    private String names() {
        List<OptionalBean> stored = OptionalDBManager.getInstance(app).query(OpenUDID.getUdid());
        StringBuilder names = new StringBuilder();
        for (OptionalBean bean : stored) {
            names.append(names.length() > 0 ? "," : "").append(bean.getName());
        }
        return names.toString();
    }

    /** Drags row from by its handle onto row to. */
    private static void drag(ListView list, int from, int to) {
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.iv_drag);
        // The press starts at the centre of the drag handle, so it grabs the row rather than
        // scrolling the list.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Adding 2 px puts the drop just inside the top edge of the target row.
        float toY = list.getChildAt(to).getTop() + 2;
        // All three events share one down time, so the list reads them as a single gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** What the /optional stand-in holds for this client. */
    private static String synced() throws Exception {
        String reply = Steps.post("/optional", "funcNo=802300&clientid=watchlist-edit");
        // The reply holds the list as results[0].stockcode.
        return new JSONObject(reply).getJSONArray("results").getJSONObject(0).getString("stockcode");
    }
}
