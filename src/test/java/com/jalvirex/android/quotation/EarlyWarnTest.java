package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.ToggleView;
import com.jalvirex.aqf.androidservices.EarlyWarnService;
import com.jalvirex.aqf.androidservices.StockCodeUpdateService;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.stub.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** A price warning set on the warning screen, polled by EarlyWarnService from the /warn stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EarlyWarnTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
    }

    @Test
    public void registeredWarningIsPolledAndNotified() throws Exception {
        Intent start = new Intent(app, EarlyWarnActivity.class).putExtra("stockName", "浦发银行")
                .putExtra("stockCode", "600000").putExtra("stockMarket", "SH").putExtra("type", "2");
        ActivityController<EarlyWarnActivity> controller = Robolectric.buildActivity(EarlyWarnActivity.class, start).setup();
        EarlyWarnActivity activity = controller.get();
        TextView now = activity.findViewById(R.id.tv_now_price);
        Wait.until(() -> now.getText().length() > 0);
        // 18.33 is the price the server returns for 600000.
        assertEquals("18.33", now.getText().toString());

        ((ToggleView) activity.findViewById(R.id.tog_rose)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_rose)).setText("18.3");
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue("a rise target under the price is refused", !activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_rose)).setText("18.33");
        // A target equal to the current price is accepted and the screen closes.
        activity.findViewById(R.id.tv_submit).performClick();
        Wait.until(activity::isFinishing);

        // Boot completed starts EarlyWarnService, then StockCodeUpdateService, in that order.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EarlyWarnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(StockCodeUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric only records started services; creating this one runs its polling.
        Robolectric.buildService(EarlyWarnService.class).create();
        Intent warn = Wait.until(() -> shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> EarlyWarnService.WARN_ACTION.equals(i.getAction())).findFirst().orElse(null));
        assertEquals("600000", warn.getStringExtra("stockCode"));
        // The rise warning comes back as type 1 with the current price 18.33, which meets the
        // 18.33 target.
        assertEquals("1", warn.getStringExtra("type"));
        assertEquals(18.33, warn.getDoubleExtra("now", 0), 1e-9);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = Wait.until(() -> shadowOf(manager).getAllNotifications().isEmpty() ? null
                : shadowOf(manager).getAllNotifications().get(0));
        Intent detail = shadowOf(posted.contentIntent).getSavedIntent();
        // Tapping the notification opens the stock's details with stockType 0.
        assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600000", detail.getStringExtra("stockCode"));
        assertEquals("0", detail.getStringExtra("stockType"));
    }

    @Test
    public void savedWarningIsPrefilledSavedFallOnlyAndCancelledWhenAllAreOff() throws Exception {
        // Warnings are kept per device udid, stock code and market, the same key the screen sends.
        String alert = "token=" + OpenUDID.getUdid() + "&stock_code=000001&market=SZ";
        // Saves two warnings ahead of time, with types and values as '|'-separated pairs: type 2
        // with 9.5, type 0 with 5.0.
        Steps.post("/warn", "funcNo=600600&type=2|0&value=9.5|5.0&" + alert);
        // in touch mode and given window focus, as on a device
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Intent start = new Intent(app, EarlyWarnActivity.class).putExtra("stockName", "平安银行")
                .putExtra("stockCode", "000001").putExtra("stockMarket", "SZ").putExtra("type", "2");
        EarlyWarnActivity activity = Robolectric.buildActivity(EarlyWarnActivity.class, start).setup().windowFocusChanged(true).get();
        EditText fall = activity.findViewById(R.id.et_fall);
        // The saved type 2 fills the fall field and type 0 the rise/fall field, and their toggles
        // come up checked.
        Wait.until(() -> "9.5".equals(fall.getText().toString()));
        assertEquals("5.0", ((EditText) activity.findViewById(R.id.et_rise_fall)).getText().toString());
        assertTrue(((ToggleView) activity.findViewById(R.id.tog_fall)).isChecked());
        assertTrue(!((ToggleView) activity.findViewById(R.id.tog_rose)).isChecked());

        // a fall-only warning, its target typed once the price is there, saves
        TextView now = activity.findViewById(R.id.tv_now_price);
        Wait.until(() -> now.getText().length() > 0);
        fall.setText("9.5");
        // Switches off the saved rise/fall warning, leaving the fall one alone.
        activity.findViewById(R.id.tog_rise_fall).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        Wait.until(activity::isFinishing);
        // 600603 lists the saved warnings; the first is the fall warning, type 2.
        assertEquals("2", new JSONObject(Steps.post("/warn", "funcNo=600603&" + alert)).getJSONArray("results")
                .getJSONObject(0).getString("type"));

        EarlyWarnActivity again = Robolectric.buildActivity(EarlyWarnActivity.class, start).setup().windowFocusChanged(true).get();
        EditText fallAgain = again.findViewById(R.id.et_fall);
        Wait.until(() -> "9.5".equals(fallAgain.getText().toString()));
        // Switching off the last toggle clears its field; submitting then removes the whole alert,
        // so the list comes back empty.
        again.findViewById(R.id.tog_fall).performClick();
        assertEquals("", fallAgain.getText().toString());
        again.findViewById(R.id.tv_submit).performClick();
        Wait.until(again::isFinishing);
        assertEquals(0, new JSONObject(Steps.post("/warn", "funcNo=600603&" + alert)).getJSONArray("results").length());
    }

    @Test
    public void clearedTargetIsRefused() throws Exception {
        Intent start = new Intent(app, EarlyWarnActivity.class).putExtra("stockName", "贵州茅台")
                .putExtra("stockCode", "600519").putExtra("stockMarket", "SH").putExtra("type", "2");
        EarlyWarnActivity activity = Robolectric.buildActivity(EarlyWarnActivity.class, start).setup().get();
        TextView now = activity.findViewById(R.id.tv_now_price);
        Wait.until(() -> now.getText().length() > 0);

        // a valid rise target, then the field cleared: the submit is refused, not the old target saved
        ((ToggleView) activity.findViewById(R.id.tog_rose)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_rose)).setText("9999");
        ((EditText) activity.findViewById(R.id.et_rose)).setText("");
        activity.findViewById(R.id.tv_submit).performClick();
        // This message shows the empty field was checked, rather than the earlier 9999 being kept.
        assertEquals("上涨目标价应高于当前价", ShadowToast.getTextOfLatestToast());
    }
}
