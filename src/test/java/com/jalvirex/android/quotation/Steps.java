package com.jalvirex.android.quotation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

/** Test steps shared by the search and watchlist tests. */
final class Steps {

    private Steps() {
    }

    /** Types into the search box of the search screen and lets its 500 ms debounce pass. */
    static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.search_edittext)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Lays a list out on a 480x800 screen, so that its rows are there to touch. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
