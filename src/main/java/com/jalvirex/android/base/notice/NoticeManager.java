package com.jalvirex.android.base.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;
import com.jalvirex.investqylc.constants.Constant;
import com.jalvirex.investqylc.others.WindowLauncher;

/**
 * Shows the stored system announcement (title and HTML body under Constant.SYSTEM_ANNOUNCEMENT_*)
 * in the WindowLauncher popup when there is one.
 */
public class NoticeManager {
    private CoreApplication mApplication;
    private Activity mActivity;

    public NoticeManager(CoreApplication application, Activity activity) {
        mApplication = application;
        mActivity = activity;
    }

    /**
     * May be called from any thread; the popup is shown on the main thread.
     */
    public void checkNoticeInfo() {
        // Preferences are read on the calling thread. A blank content means no announcement and
        // nothing is shown; the title may be empty.
        final String title = PreferencesUtils.getString(mApplication, Constant.SYSTEM_ANNOUNCEMENT_TITLE);
        final String content = PreferencesUtils.getString(mApplication, Constant.SYSTEM_ANNOUNCEMENT_CONTENT);
        if (StringUtils.isBlank(content)) {
            return;
        }
        // Posting to the main looper lets a worker thread trigger the popup.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WindowLauncher.getInstance().showPopupWindow(mActivity, title, content);
            }
        });
    }
}
