package com.jalvirex.aqf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.jalvirex.android.quotation.QuotationApplication.class)
public class TmpBuglyProbeTest {
    @Test
    public void probe() throws Exception {
        System.out.println("APP=" + RuntimeEnvironment.getApplication().getClass() + " udid=" + com.jalvirex.aqf.openudid.OpenUDID.getUdid());
        com.tencent.bugly.crashreport.CrashReport.postCatchedException(new RuntimeException("probe"));
        Thread.sleep(2000);
        System.out.println("THREADS=" + Thread.getAllStackTraces().keySet());
    }
}
