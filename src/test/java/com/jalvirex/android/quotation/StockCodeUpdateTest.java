package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.aqf.androidservices.StockCodeUpdateService;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** StockCodeUpdateService applying the /quote stand-in's code-table changes (60003) to the shipped code table. */
@RunWith(RobolectricTestRunner.class)
public class StockCodeUpdateTest {

    @Test
    public void updateInsertsNewSecuritiesAndDropsDelisted() throws Exception {
        // Fresh manager instances, so getInstance below builds one on this test's application.
        Application app = Steps.freshApp();
        CodeTableDBManager table = CodeTableDBManager.getInstance(app, "gpcx.db");
        // Before the update, 601995 is absent and 000033 present. The update must add the first
        // and remove the second.
        assertNull(table.querySensitive("601995", "SH"));
        assertNotNull(table.querySensitive("000033", "SZ"));

        Robolectric.buildService(StockCodeUpdateService.class).create();
        // today is computed once. A run that crosses midnight waits for a date the service never
        // writes and times out.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The date written to lastUpdateTime is taken as the end of the update. Querying earlier
        // could see a half-applied table.
        Wait.until(() -> today.equals(PreferencesUtils.getString(app, "lastUpdateTime")));

        CodeTableBean added = table.querySensitive("601995", "SH");
        assertEquals("中金公司", added.getName());
        assertNull(table.querySensitive("000033", "SZ"));
    }
}
