package com.jalvirex.android.quotation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppControl;

import com.jalvirex.aqf.db.manager.CodeTableDBManager;
import com.jalvirex.aqf.db.manager.HistoryDBManager;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

/** Test steps shared by the quotation tests (search, watchlist, warning, detail, calendar, info), the update test and the start runner. */
public final class Steps {

    private Steps() {
    }

    /** Types into the search box of the search screen and lets its 500 ms debounce pass. */
    static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.search_edittext)).setText(text);
        // 600 ms is past the 500 ms debounce, so the search has fired before this returns. Idling
        // for 500 ms or less can leave it unrun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Lays a view (a list, or a window's decor view) out at the screen's size, so that its rows are there to touch. */
    public static void layout(View view) {
        // EXACTLY specs force the screen size whatever the view's layout params say. Without a
        // measure and a layout pass, its children have no size and a touch hits nothing.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Drags a finger down the view from fromY to toY (up when toY is smaller) and lifts it. */
    public static void drag(View view, float fromY, float toY) {
        // Every event carries the same down time t, which makes them one gesture. Event times step
        // 10 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        // Ten even steps. For example, 410 to 10 moves to 370, 330, … 10, so the last move already
        // sits at toY when the finger lifts.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, toY, 0));
    }

    /** Posts a form to a path of the stand-in server, as another client of that server would, and returns its reply. */
    static String post(String path, String form) throws Exception {
        // The URL is a fixed local port, so this reaches a server only while one is listening
        // there. freshApp starts StubServer.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes next() return the whole reply as one token. An empty reply has
        // no token, so next() throws NoSuchElementException.
        return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Drops the database managers' single instances (they keep the application they were made
     * with, and each test has a new one; the app itself has one application per process), starts
     * the stand-in server and returns the test's application.
     */
    static Application freshApp() throws Exception {
        for (Class<?> manager : new Class<?>[]{OptionalDBManager.class, HistoryDBManager.class, CodeTableDBManager.class}) {
            // The field is looked up by name, so renaming mThis in any of the three managers fails
            // at run time with NoSuchFieldException. set(null, null) only works because the field
            // is static.
            Field instance = manager.getDeclaredField("mThis");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        StubServer.start();
        return RuntimeEnvironment.getApplication();
    }

    /** An app control, as the engine hands a module, that keeps the messages sent through it. */
    static IAppControl recording(final List<AppMsg> sent) {
        // callMessage and callFunction answer "" and record nothing. Only sendMessage calls are
        // kept, in the order they were made.
        return new IAppControl() {
            public void sendMessage(AppMsg appMsg) {
                sent.add(appMsg);
            }

            public String callMessage(AppMsg appMsg) {
                return "";
            }

            public String callFunction(Context context, AppMsg appMsg) {
                return "";
            }
        };
    }

    /** The shown view under view (itself included) whose text is the given one, or null. */
    public static View find(View view, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree. The search is depth first
        // in child order, and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal. A TextView whose text only contains the given text does
        // not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
