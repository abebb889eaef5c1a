package com.jalvirex.android.quotation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Test helper: runs the main looper until a value is there (not null, not false), for up to 10 s. */
public final class Wait {

    private Wait() {
    }

    public static <T> T until(Callable<T> value) throws Exception {
        // 200 rounds with 50 ms sleeps make about 10 s, plus the time spent idling.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            // False counts as not there, so both conditions and values can be awaited. Values like
            // 0 or "" count as there.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            // A real sleep lets work on other threads finish and post its results to the main
            // looper.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
