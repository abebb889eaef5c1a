package com.jalvirex.investqylc.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.basic.BasicJSInterface;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.ui.OpenWebActivity;
import com.jalvirex.investqylc.EngineHost;
import com.jalvirex.investqylc.R;
import com.jalvirex.mobile.account.service.MyIntentService;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 modules (trade, kaihu/open, common) as the engine hosts them: the page each loads, what the
 * page's bridge object answers, and what native code sends to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ModulesTest {

    private CoreApplication app;
    private AppEngine engine;
    private TradeWebActivity trade;

    @Before
    public void startEngineOnTheTradeTab() throws Exception {
        app = (CoreApplication) RuntimeEnvironment.getApplication();
        EngineHost.prepare(app);
        Robolectric.setupContentProvider(Inbox.class, "sms");
        engine = Robolectric.buildActivity(AppEngine.class).setup().get();
        // Every test starts with trade as the current module, after the switch has run.
        engine.getMenu().setButtonCheckedByModule("trade");
        idle();
        trade = (TradeWebActivity) app.getModuleInstanceMap().get("trade");
    }

    @Test
    public void tradePageGetsOrdersBackKeyAndSmsCodes() throws Exception {
        assertEquals("file:///android_asset/www/m/trade/index.html", lastUrl(trade));

        // Message 10002 reaches the page as 60250. moduleName, childModuleName and funcNo come
        // after the fields that were sent, and the expected string depends on that key order.
        app.sendMessage(new AppMsg("trade", "", "10002", new JSONObject("{\"stockCode\":\"600000\"}")));
        idle();
        assertEquals("{\"stockCode\":\"600000\",\"moduleName\":\"trade\",\"childModuleName\":\"\",\"funcNo\":\"60250\"}",
                sentToPage(trade).toString());

        // No idle is needed here, because the back key is sent to the page as 59100 within the
        // onKeyDown call itself.
        trade.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("59100", sentToPage(trade).getString("funcNo"));

        // The change notice starts the inbox query. The six digits come from Inbox's message body,
        // and "module" names the page that receives them.
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle();
        JSONObject sms = sentToPage(trade);
        assertEquals("70007", sms.getString("funcNo"));
        assertEquals("382916", sms.getString("verifyText"));
        assertEquals("trade", sms.getString("module"));
    }

    @Test
    public void tradeBridgeAnswersFromTheAppsOwnClasses() throws Exception {
        BasicJSInterface bridge = bridge(trade);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, result(bridge.callMessage("{\"funcNo\":\"50010\"}")).getString("version"));
        assertEquals(Build.MODEL, result(bridge.callMessage("{\"funcNo\":\"50020\"}")).getString("deviceType"));
        // 50040 stores a value under its key and replies with error_no "0". 50041 reads it back by
        // the same key.
        assertEquals("0", new JSONObject(bridge.callMessage("{\"funcNo\":\"50040\",\"key\":\"acct\",\"value\":\"8801\"}"))
                .getString("error_no"));
        assertEquals("8801", result(bridge.callMessage("{\"funcNo\":\"50041\",\"key\":\"acct\"}")).getString("value"));
    }

    @Test
    public void openAccountFlowOpensItsPageAndTheDatePickerAnswers() throws Exception {
        OpenFristPageActivity first = (OpenFristPageActivity) app.getModuleInstanceMap().get("kaihu");
        // Window focus on the kaihu first page moves the menu to "price".
        first.onWindowFocusChanged(true);
        idle();
        assertEquals("price", engine.getMenu().getCurrentModule());
        first.findViewById(R.id.but_goto_open).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenWebActivity.class.getName(), next.getComponent().getClassName());

        OpenWebActivity open = Robolectric.buildActivity(OpenWebActivity.class, next).setup().get();
        assertEquals("file:///android_asset/www/m/open/index.html", lastUrl(open));
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may start first, so the queue is drained until MyIntentService appears.
        // If it never started, service becomes null and the loop throws.
        while (!MyIntentService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }

        // The picker is preset from year/month/day. The positive button sends 50251 with the same
        // selector and the date as yyyy-MM-dd, so "1990-07-05" keeps its leading zeros.
        bridge(open).callMessage("{\"funcNo\":\"50250\",\"selector\":\"birthday\",\"year\":\"1990\",\"month\":\"07\",\"day\":\"05\"}");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        JSONObject date = sentToPage(open);
        assertEquals("50251", date.getString("funcNo"));
        assertEquals("birthday", date.getString("selector"));
        assertEquals("1990-07-05", date.getString("date"));

        // the page's keyboard opens (50210, then 10009 to the page): the page stays and gets the keys
        bridge(open).callMessage("{\"funcNo\":\"50210\",\"keyboardType\":\"2\",\"source\":\"open\"}");
        assertFalse(open.isFinishing());
        keys(shownKeyboard()).onKey('7', null);
        idle();
        assertEquals("50212", sentToPage(open).getString("funcNo"));

        // 70002 naming "open" finishes the open page.
        bridge(open).callMessage("{\"funcNo\":\"70002\",\"moduleName\":\"open\"}");
        assertTrue(open.isFinishing());
    }

    @Test
    public void commonModuleAnswersTheTradePage() throws Exception {
        BasicJSInterface bridge = bridge(trade);

        JSONObject url = new JSONObject(bridge.callMessage("{\"funcNo\":\"60203\",\"urlname\":\"URL_HTTP\"}"));
        // 60203 answers with the "system" config value named by urlname, in results[0].
        assertEquals(ConfigStore.getConfigValue("system", "URL_HTTP"), url.getJSONArray("results").getString(0));

        bridge.callMessage("{\"funcNo\":\"50106\",\"content\":\"委托已提交\"}");
        assertEquals("委托已提交", ShadowToast.getTextOfLatestToast());

        bridge.callMessage("{\"funcNo\":\"50210\",\"keyboardType\":\"2\",\"theme\":\"night\",\"source\":\"trade\"}");
        KeyboardView keyboard = shownKeyboard();
        assertNotNull(keyboard);
        KeyboardView.OnKeyboardActionListener keys = keys(keyboard);
        keys.onKey('7', null);
        idle();
        JSONObject key = sentToPage(trade);
        assertEquals("50212", key.getString("funcNo"));
        assertEquals("7", key.getString("keyCode"));
        // Key code -12 reaches the page as "601", while a plain key goes as its character, so '7'
        // gives "7".
        keys.onKey(-12, null);
        idle();
        assertEquals("601", sentToPage(trade).getString("keyCode"));

        // 50211 closes the keyboard, after which no window holds kv_keyboard.
        bridge.callMessage("{\"funcNo\":\"50211\"}");
        assertNull(shownKeyboard());
    }

    @Test
    public void bridgeRoutesByIdAndRepliesWithErrors() throws Exception {
        BasicJSInterface bridge = bridge(trade);
        // 59001 is the engine's toast (1005).
        bridge.callMessage("{\"funcNo\":\"59001\",\"type\":\"0\",\"content\":\"再按一次退出程序\"}");
        idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A function id with no Function class.
        assertEquals("-100", new JSONObject(bridge.callMessage("{\"funcNo\":\"50099\"}")).getString("error_no"));
        // A message for a module nobody registered gets no answer.
        assertNull(bridge.callMessage("{\"funcNo\":\"50300\",\"moduleName\":\"nobody\"}"));
        // 60003 checks its parameters, then stops at the licence (business.LICENSE) before any request is made.
        assertEquals("-101", new JSONObject(bridge.callMessage("{\"funcNo\":\"60003\",\"key\":\"k\",\"userId\":\"u\"}"))
                .getString("error_no"));
        // Adding rodam gets past the parameter check. The reply echoes it as "r" and carries a
        // non-empty code, but no pkcs10.
        JSONObject p10 = result(bridge.callMessage("{\"funcNo\":\"60003\",\"rodam\":\"1234\",\"key\":\"k\",\"userId\":\"u\"}"));
        assertEquals("1234", p10.getString("r"));
        assertFalse(p10.getString("code").isEmpty());
        assertFalse(p10.has("pkcs10"));
    }

    /** The SMS inbox as the provider answers SmsContent's query. */
    public static class Inbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same single row, whatever uri, selection or sort order is asked
            // for. The body holds the code the trade test expects.
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            cursor.addRow(new Object[] {"【证券】您的验证码为382916，5分钟内有效。"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Messages posted to the main looper reach the page only after this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws JSONException when the reply has no results array or it is empty. Error replies are
     * read with new JSONObject instead.
     */
    private static JSONObject result(String reply) throws Exception {
        return new JSONObject(reply).getJSONArray("results").getJSONObject(0);
    }

    /**
     * The bridge is the "external" interface of the first WebView under the decor view. A window
     * without a WebView makes this throw.
     */
    private static BasicJSInterface bridge(Activity activity) {
        return (BasicJSInterface) shadowOf(webView(activity.getWindow().getDecorView())).getJavascriptInterface("external");
    }

    private static String lastUrl(Activity activity) {
        return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** The JSON of the last javascript:callMessage(...) the activity's page was sent. */
    private static JSONObject sentToPage(Activity activity) throws Exception {
        String url = lastUrl(activity);
        assertTrue(url, url.startsWith("javascript:callMessage("));
        // The prefix and the final character are cut off, so the argument must be exactly one JSON
        // object followed by ")".
        return new JSONObject(url.substring("javascript:callMessage(".length(), url.length() - 1));
    }

    /**
     * Every root window is searched, so the keyboard is found in whichever window shows it.
     * Returns null when no window holds kv_keyboard.
     */
    private static KeyboardView shownKeyboard() {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View keyboard = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.kv_keyboard);
            if (keyboard != null) {
                return (KeyboardView) keyboard;
            }
        }
        return null;
    }

    /** What the keyboard's keys call. */
    private static KeyboardView.OnKeyboardActionListener keys(KeyboardView keyboard) throws Exception {
        // getOnKeyboardActionListener is not public on KeyboardView, so it is reached by
        // reflection.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard);
    }

    /**
     * Depth-first, in child order: the first WebView found wins. Returns null when there is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
