/*
 * Before the base CoreApplication startup runs, initializes the theme plan in two separate config
 * utility classes, syncs the OpenUDID identifier and starts crash reporting.
 */
package com.jalvirex.android.quotation;

import com.tencent.bugly.crashreport.CrashReport;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.aqf.openudid.OpenUDIDManager;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public class QuotationApplication extends CoreApplication
{
    @Override
    public void onCreate()
    {
        QuotationConfigUtils.initThemePlan(this);
        com.jalvirex.aqf.info.utils.QuotationConfigUtils.initThemePlan(this);
        OpenUDIDManager.sync(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
        super.onCreate();
    }
}
