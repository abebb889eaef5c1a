/*
 * Runs the app-update flow end to end under Robolectric: each test seeds version codes in
 * preferences, builds the AppEngine activity, then waits for the dialogs, toasts, broadcasts or
 * started activities that the update check produces. Before every test the engine host is prepared
 * against the application and the stub HTTP server is started, so the update query and downloads
 * go to local endpoints. Dialog views are located by their visible text through find, and
 * Wait.until polls until its supplier gives a non-null value or true. Some tests let the startup
 * query decide which update applies; others push an update request into the application as a
 * message.
 */
package com.jalvirex.android.base.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.base.download.DownloadDialog;
import com.jalvirex.android.quotation.Steps;
import com.jalvirex.android.quotation.Wait;
import com.jalvirex.investqylc.EngineHost;
import com.jalvirex.investqylc.constants.Constant;
import com.jalvirex.investqylc.others.WindowLauncher;
import com.jalvirex.stub.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/** The version update as AppEngine runs it, against the /update stand-in (stubs/data/update.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdCardApplication.class)
public class UpdateManagerTest {

    /**
     * The Robolectric application, used by every test for preferences, messages and the shadow
     * lookups of started activities and broadcasts.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with the engine host prepared and the stub
        // server started before AppEngine is built.
        app = RuntimeEnvironment.getApplication();
        EngineHost.prepare(app);
        StubServer.start();
    }

    @Test
    public void noNewerVersionShowsNoDialogAndRunsTheNoticeCheck() throws Exception {
        // With native code 2 and H5 code 3 stored, the startup check finds nothing newer, so no
        // update dialog opens; the stored announcement title and content make the notice window
        // show instead, and it is hidden before asserting that no dialog was opened.
        PreferencesUtils.putInt(app, "current_version_code", 2);
        PreferencesUtils.putInt(app, "h5_version_code", 3);
        PreferencesUtils.putString(app, Constant.SYSTEM_ANNOUNCEMENT_TITLE, "系统公告");
        PreferencesUtils.putString(app, Constant.SYSTEM_ANNOUNCEMENT_CONTENT, "<b>周六</b>系统升级");
        Robolectric.buildActivity(AppEngine.class).setup();
        Wait.until(() -> WindowLauncher.getInstance().isShown);
        WindowLauncher.getInstance().hidePopupWindow();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerNativeVersionDownloadsAndStartsTheInstaller() throws Exception {
        // No version codes are stored here, so the served native version counts as newer and the
        // update dialog titled V1.1 appears.
        Robolectric.buildActivity(AppEngine.class).setup();
        Dialog update = Wait.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(find(update, "版本更新 V1.1"));
        find(update, "立即更新").performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog);
        // The done view only appears once the download finishes, and the "100%" check confirms the
        // progress text reached the end.
        View done = Wait.until(() -> find(download, DownloadDialog.DONE_TEXT_COMPLETE));
        assertNotNull(find(download, "100%"));
        done.performClick();
        // Clicking done must start an installer activity: ACTION_VIEW with the APK MIME type,
        // pointing at a downloaded file that is not empty.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void newerH5VersionIsUnzippedAndBroadcast() throws Exception {
        // Only native code 2 is stored, so the native app is current but the H5 bundle is newer;
        // after download it is unpacked under the files directory and a broadcast announces
        // completion.
        PreferencesUtils.putInt(app, "current_version_code", 2);
        Robolectric.buildActivity(AppEngine.class).setup();
        Dialog update = Wait.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog ? ShadowDialog.getLatestDialog() : null);
        find(update, "立即更新").performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        Wait.until(() -> find(download, DownloadDialog.DONE_TEXT_COMPLETE)).performClick();
        Wait.until(() -> shadowOf(app).getBroadcastIntents().isEmpty() ? null : shadowOf(app).getBroadcastIntents().get(0));
        assertEquals(UpdateManager.BROADCAST_H5_UPGRADE_COMPLETE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(new File(app.getFilesDir(), "www/m/version.txt").isFile());
        // The H5 code becomes 3 while the native code stays 2, so an H5 update changes only its
        // own code.
        assertEquals(3, PreferencesUtils.getInt(app, "h5_version_code"));
        assertEquals(2, PreferencesUtils.getInt(app, UpdateManager.CURRENT_VERSION_CODE));
    }

    @Test
    public void nativeUpdateAskedByH5DownloadsAndStartsTheInstaller() throws Exception {
        PreferencesUtils.putInt(app, "current_version_code", 2);
        PreferencesUtils.putInt(app, "h5_version_code", 3);
        Robolectric.buildActivity(AppEngine.class).setup();
        // The update arrives as a "common"/"50201" message of type "2" rather than from the
        // startup query, and the test waits directly for its download dialog.
        JSONObject update = new JSONObject().put("url", "http://127.0.0.1:18080/update/file/update.apk")
                .put("version", "1.2").put("versionSn", "3").put("type", "2");
        ((CoreApplication) app).callMessage(new AppMsg("common", "50201", update));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog
                ? find(ShadowDialog.getLatestDialog(), DownloadDialog.DONE_TEXT_COMPLETE) : null).performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // Once the installer starts, the stored native version code equals the message's versionSn
        // of 3.
        assertEquals(3, PreferencesUtils.getInt(app, UpdateManager.CURRENT_VERSION_CODE));
    }

    @Test
    public void downloadWithoutContentLengthShowsProgress() throws Exception {
        // The latch holds the response open after the first 100 bytes, so the dialog can be read
        // mid-download while the total is still unknown.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the download URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
        try {
            PreferencesUtils.putInt(app, "current_version_code", 2);
            PreferencesUtils.putInt(app, "h5_version_code", 3);
            Robolectric.buildActivity(AppEngine.class).setup();
            JSONObject update = new JSONObject().put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk")
                    .put("version", "1.2").put("versionSn", "3").put("type", "2");
            ((CoreApplication) app).callMessage(new AppMsg("common", "50201", update));
            // the progress callback runs with 100 bytes in and the total still unknown
            Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog
                    && "已完成：100B/0M".equals(((DownloadDialog) ShadowDialog.getLatestDialog()).getProgressText().getText().toString()));
            // Releasing the latch lets the handler close the exchange, ending the body so the
            // download can complete.
            release.countDown();
            Wait.until(() -> find(ShadowDialog.getLatestDialog(), DownloadDialog.DONE_TEXT_COMPLETE));
        } finally {
            // Counted down again in finally so the handler thread is not left waiting when an
            // assertion fails; a second countDown on a zero latch does nothing.
            release.countDown();
            server.stop(0);
        }
    }

    @Test
    public void failedQueryToastsWhenConfiguredTo() throws Exception {
        // Rewrites the system configuration so the update query goes to port 1 on loopback, which
        // the test expects to fail, and failure toasts are switched on; no dialog may follow.
        for (ConfigurationTagBean item : ConfigStore.getConfig("system")) {
            if ("URL_QUERY_UPDATE".equals(item.getName())) {
                item.setPriorityValue("http://127.0.0.1:1/update");
            } else if ("TOAST_WHEN_QUERY_UPDATE_FAILED".equals(item.getName())) {
                item.setPriorityValue("true");
            }
        }
        Robolectric.buildActivity(AppEngine.class).setup();
        assertEquals("检测版本更新失败", Wait.until(ShadowToast::getTextOfLatestToast));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The shown view of the dialog whose text is the given one. */
    private static View find(Dialog dialog, String text) {
        // Searches the decor view, so the whole dialog window is searched rather than only its
        // content area.
        return Steps.find(dialog.getWindow().getDecorView(), text);
    }
}
