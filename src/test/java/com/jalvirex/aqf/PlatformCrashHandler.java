package com.jalvirex.aqf;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's part that Android's runtime plays before an app starts: a default handler for
 * uncaught exceptions. Crash reporters (Tencent Bugly, started by QuotationApplication) hand a
 * crash on to the handler that was there before them and end the process themselves when there
 * is none; under Robolectric that would end the test JVM. This one reports the crash the way the
 * JVM does and leaves the JVM running. surefire installs it as a JUnit listener (pom.xml).
 */
public class PlatformCrashHandler extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        // Only when no default handler exists is one set; a handler already installed is kept, and
        // reporters then find a previous handler to pass crashes on to.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                // The same prefix the JVM prints for an uncaught exception; the handler then
                // returns, so that thread ends but the JVM keeps running.
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
    }
}
