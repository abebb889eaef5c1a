/*
 * Checks for and applies two kinds of update: a web-content (H5) package delivered as a zip, and a
 * native APK. A query runs in an application scheduler callback and posts the current H5 and
 * native version codes to a configured URL. It picks the update kind from the JSON reply, stores
 * the details in fields, and messages the handler, which shows an UpdateDialog;
 * startUpdateFromH5Info skips the query and downloads at once. When the download listener fires,
 * the file is renamed to a fixed name, then either copied into app storage, unzipped and recorded,
 * or handed to the APK installer. Results go out through two broadcasts and an optional completion
 * listener.
 */
package com.jalvirex.android.base.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.engine.TKWebActivity;
import com.jalvirex.android.app_engine.utils.AppUtils;
import com.jalvirex.android.app_engine.utils.FileUtils;
import com.jalvirex.android.app_engine.utils.PackageUtils;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;
import com.jalvirex.android.base.download.TKDownloadManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateManager {

    /**
     * Broadcast actions sent from the handler after an H5 package has been unzipped into app
     * files, or after copying or unzipping it failed.
     */
    public static final String BROADCAST_H5_UPGRADE_COMPLETE = "com.jalvirex.android.h5.upgrade.complete";
    public static final String BROADCAST_H5_UPGRADE_FAILED = "com.jalvirex.android.h5.upgrade.failed";

    /**
     * Preference keys written by saveCurrentVersionInfo just before the APK installer is invoked.
     */
    public static final String CURRENT_VERSION_CODE = "current_version_code";
    public static final String CURRENT_VERSION_NAME = "current_version_name";

    /**
     * Preference keys for the latest versions the server reported. saveVersionInfo writes them
     * after each successful query, as -1 and "" when a list was empty. Changing the key text
     * leaves previously stored values unreadable.
     */
    private static final String LATEST_H5_VERSION_CODE = "latest_h5_version_code";
    private static final String LATEST_ANDROID_VERSION_CODE = "latest__android_version_code";
    private static final String LATEST_H5_VERSION_NAME = "latest_h5_version_name";
    private static final String LATEST_ANDROID_VERSION_NAME = "latest_android_version_name";

    /**
     * Message codes for mHandler. Background callbacks post these so that dialogs, toasts,
     * broadcasts and download starts run on the handler's thread.
     */
    private static final int MSG_QUERY_VERSION_SUCCESS = 2;
    private static final int MSG_QUERY_VERSION_FAILED = 3;
    private static final int MSG_UPDATE_H5_FILES_COMPLETE = 4;
    private static final int MSG_UPDATE_H5_FILES_FAILED = 5;
    private static final int MSG_UPDATE_FROM_H5 = 6;

    /**
     * Fixed names inside the external download folder. The listener renames each finished download
     * to m.zip or update.apk, and the copy, unzip and install steps look only for these names.
     */
    private static final String DOWNLOAD_H5_FILE_NAME = "m.zip";
    private static final String DOWNLOAD_APK_FILE_NAME = "update.apk";
    private static final String H5_UPDATE_FILE_EXTENSION = ".zip";
    private static final String DOWNLOAD_FOLDER_NAME = "jalvirex";

    /**
     * Update kinds kept in mUpdateType. startUpdateFromH5Info compares its int argument against
     * these values.
     */
    protected static final short UPDATE_TYPE_NO = 0;
    protected static final short UPDATE_TYPE_H5 = 1;
    protected static final short UPDATE_TYPE_NATIVE = 2;

    private Context mContext;
    private CoreApplication mApplication;
    private TKDownloadManager mDownloadManager;
    private UpdateDialog mUpdateDialog;
    private QueryVersionCompleteListener mQueryVersionCompleteListener;

    private String mDownloadUrl;
    private String mAppName;
    /**
     * Only queryUpdate and startUpdateFromH5Info assign it, and neither sets it back to
     * UPDATE_TYPE_NO, so a value carries over to later calls.
     */
    private int mUpdateType = UPDATE_TYPE_NO;
    private String mVersionName;
    private int mVersionCode;
    /**
     * H5 code that onDownloadFinish stores under "h5_version_code", only after the unzip succeeds.
     */
    private int mLatestH5Version;
    private boolean mIsForceUpdate;
    private String mUpdateDescription;
    /**
     * When false, a failed query is only logged; setToastWhenQueryFailed enables a short toast as
     * well.
     */
    private boolean mIsToastWhenQueryFailed = false;

    /**
     * Prints up to two decimals with no trailing zeros, e.g. 1.5 prints "1.5" and 2.0 prints "2".
     */
    private static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat(
            "0.##");

    /**
     * Only stores references and builds the download manager; nothing is queried until
     * startQueryUpdateTask is called.
     */
    public UpdateManager(CoreApplication application, Context context, String appName) {
        mContext = context;
        mApplication = application;
        mAppName = appName;
        mDownloadManager = new TKDownloadManager(context);
    }

    public void onResume() {
    }

    public void onPause() {

    }

    public void onDestroy() {
    }

    /**
     * Does its work in a scheduler callback. If external storage is not mounted, the listener is
     * still notified, so callers waiting on completion are always answered.
     */
    public void startQueryUpdateTask() {
        mApplication.getScheduler().start(new CallBack.SchedulerCallBack() {
            @Override
            public void handler(MessageAction msgAction) {
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    Logger.info(this.getClass(), "未检测到SD卡，取消更新检测");
                    notifyQueryVersionComplete();
                    return;
                }
                // mkdir creates only the last path level, so this relies on the external storage
                // root already existing.
                File downloadFolder = new File(UpdateManager.this.getDownloadFolder());
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdir();
                }
                queryUpdate();
            }
        });
    }

    /**
     * Lets web content start an update without a server query. Fields are filled from the
     * arguments, and MSG_UPDATE_FROM_H5 makes the handler call startDownloadTask directly, with no
     * dialog. A non-numeric versionSn falls back to 1, e.g. "abc" gives version code 1. An
     * updateType other than 1 or 2 leaves mUpdateType unchanged.
     */
    public void startUpdateFromH5Info(String downloadUrl, int updateType, String versionSn, String versionName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(mContext, "未检测到SD卡，取消下载!", Toast.LENGTH_SHORT).show();
            return;
        }

        File downloadFolder = new File(UpdateManager.this.getDownloadFolder());
        if (!downloadFolder.exists()) {
            downloadFolder.mkdir();
        }

        int versionCode = 1;
        try {
            versionCode = Integer.parseInt(versionSn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDownloadUrl = downloadUrl;
        mVersionCode = versionCode;
        mVersionName = versionName;
        if (updateType == UPDATE_TYPE_NATIVE) {
            mUpdateType = UPDATE_TYPE_NATIVE;
        } else if (UPDATE_TYPE_H5 == updateType) {
            mUpdateType = UPDATE_TYPE_H5;
            mLatestH5Version = versionCode;
        }
        // Updates started this way are never forced, and the description is built from the version
        // name alone.
        mIsForceUpdate = false;
        mUpdateDescription = "发现新版本：" + versionName;
        mHandler.sendEmptyMessage(MSG_UPDATE_FROM_H5);
    }

    /**
     * Performs the HTTP post synchronously on the thread that calls it. A usable reply has
     * error_no 0 and the arrays "H5" and "Native", and only the first entry of each is read. Every
     * path ends in notifyQueryVersionComplete, and failures also post MSG_QUERY_VERSION_FAILED.
     */
    private void queryUpdate() {
        String url = ConfigStore.getConfigValue("system", "URL_QUERY_UPDATE");
        if (StringUtils.isBlank(url)) {
            sendQueryVersionFailedMsg("未配置版本信息查询接口【system->URL_QUERY_UPDATE】");
        } else {
            int currentH5Version = AppUtils.getH5VersionCode(mContext);
            Parameter param = new Parameter();
            param.addParameter("channel", "1");
            param.addParameter("versionsnH5", String.valueOf(currentH5Version));
            param.addParameter("versionsnNative", String.valueOf(AppUtils.getVersionCode(mContext)));
            param.addParameter("soft_no", mContext.getPackageName());
            try {
                HttpRequest request = new HttpRequest();
                byte[] buffer = request.post(url, param);
                if (buffer != null) {
                    // Decodes with the configured charset. A missing or unknown charset name
                    // throws, which the catch below reports as a query failure.
                    String strResult = new String(buffer, ConfigStore.getConfigValue("system", "CHARSET"));
                    JSONObject jsonResult = new JSONObject(strResult);
                    Log.d("updatelog", "version update info  = " + jsonResult.toString());
                    int errorCode = jsonResult.optInt("error_no", -1);
                    String errorMessage = jsonResult.optString("error_info", "");
                    if (errorCode == 0) {
                        JSONObject h5 = null;
                        // getJSONArray throws when the key is absent, so the reply must contain
                        // both arrays even when one is empty; the length checks handle the empty
                        // case.
                        JSONArray h5Array = jsonResult.getJSONArray("H5");
                        JSONObject android = null;
                        JSONArray androidArray = jsonResult.getJSONArray("Native");
                        if (h5Array != null && h5Array.length() > 0) {
                            h5 = h5Array.getJSONObject(0);
                        }
                        if (androidArray != null && androidArray.length() > 0) {
                            android = androidArray.getJSONObject(0);
                        }

                        // -1 stands for "no entry", so the newer-than comparisons below cannot
                        // select a kind the server did not list.
                        int h5VersionCode = -1;
                        int androidVersionCode = -1;
                        String h5VersionName = "";
                        String androidVersionName = "";

                        if (h5 != null) {
                            h5VersionCode = h5.getInt("version_code");
                            h5VersionName = h5.getString("version_name");
                        }
                        if (android != null) {
                            androidVersionCode = android.getInt("version_code");
                            androidVersionName = android.getString("version_name");
                        }

                        // The native check runs second, so it wins when both are newer. For
                        // example, server H5 8 against local 7 plus native 12 against installed 11
                        // ends as a native update.
                        if (h5VersionCode > currentH5Version) {
                            mUpdateType = UPDATE_TYPE_H5;
                        }
                        if (androidVersionCode > AppUtils.getVersionCode(mContext)) {
                            mUpdateType = UPDATE_TYPE_NATIVE;
                        }

                        if (UPDATE_TYPE_H5 == mUpdateType) {
                            mLatestH5Version = h5VersionCode;
                            // optInt returns 0 for a missing update_flag, meaning not forced; any
                            // nonzero value forces the update. Only this branch sets
                            // mLatestH5Version.
                            mIsForceUpdate = h5.optInt("update_flag") == 0 ? false : true;
                            mUpdateDescription = h5.optString("description", "");
                            mVersionCode = h5VersionCode;
                            mVersionName = h5VersionName;
                            mDownloadUrl = h5.optString("download_url", "");
                        } else if (UPDATE_TYPE_NATIVE == mUpdateType) {
                            mIsForceUpdate = android.optInt("update_flag") == 0 ? false : true;
                            mUpdateDescription = android.optString("description", "");
                            mVersionCode = androidVersionCode;
                            mVersionName = androidVersionName;
                            mDownloadUrl = android.optString("download_url", "");
                        }
                        //保存最新版本信息
                        saveVersionInfo(androidVersionCode, androidVersionName, h5VersionCode, h5VersionName);
                        // The dialog is requested only when some update kind is set, and the
                        // completion listener is called after that message has been posted.
                        if (mUpdateType != UPDATE_TYPE_NO) {
                            mHandler.sendEmptyMessage(MSG_QUERY_VERSION_SUCCESS);
                        }
                        notifyQueryVersionComplete();
                    } else {
                        sendQueryVersionFailedMsg(errorMessage);
                        notifyQueryVersionComplete();
                    }
                } else {//网络连接失败
                    // A null response body is treated as a network failure.
                    notifyQueryVersionComplete();
                    sendQueryVersionFailedMsg("网络连接失败，请检查您的网络设置");
                }
            } catch (Exception e) {
                e.printStackTrace();
                String cause = null;
                if (e != null) {
                    cause = "检查版本信息异常，信息: " + e.getMessage();
                } else {
                    cause = "检查版本信息异常 ";
                }
                sendQueryVersionFailedMsg(cause);
                notifyQueryVersionComplete();
            }
        }
    }

    /**
     * Overwrites all four keys on every successful query, whether or not an update was found.
     */
    private void saveVersionInfo(int androidVersonCode, String androidVersionName, int h5VersionCode, String h5VersionName) {
        PreferencesUtils.putInt(mContext, LATEST_ANDROID_VERSION_CODE, androidVersonCode);
        PreferencesUtils.putString(mContext, LATEST_ANDROID_VERSION_NAME, androidVersionName);
        PreferencesUtils.putInt(mContext, LATEST_H5_VERSION_CODE, h5VersionCode);
        PreferencesUtils.putString(mContext, LATEST_H5_VERSION_NAME, h5VersionName);
    }

    /**
     * These getters return what the last successful query saved, not the versions actually
     * installed.
     */
    public int getLatestH5VersionCode() {
        return PreferencesUtils.getInt(mContext, LATEST_H5_VERSION_CODE);
    }

    public int getLatestAndroidVersionCode() {
        return PreferencesUtils.getInt(mContext, LATEST_ANDROID_VERSION_CODE);
    }

    public String getLatestH5VersionName() {
        return PreferencesUtils.getString(mContext, LATEST_H5_VERSION_NAME);
    }

    public String getLatestAndroidVersionName() {
        return PreferencesUtils.getString(mContext, LATEST_ANDROID_VERSION_NAME);
    }

    /**
     * The cause travels in msg.obj, but the handler logs only a fixed text and never reads it.
     */
    private void sendQueryVersionFailedMsg(String cause) {
        Message msg = new Message();
        msg.what = MSG_QUERY_VERSION_FAILED;
        msg.obj = cause;
        mHandler.sendMessage(msg);
    }

    /**
     * getExternalStoragePublicDirectory resolves dir under the external storage root. Returns true
     * when the folder already exists as a directory; otherwise it returns whether mkdirs could
     * create it.
     */
    private boolean isFolderExist(String dir) {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        return folder.exists() && folder.isDirectory() ? true : folder.mkdirs();
    }

    /**
     * Recurses into subfolders and deletes only files, so the directories themselves remain and
     * only their contents are emptied.
     */
    public void deleteFile(File oldPath) {
        if (oldPath.isDirectory()) {
            File[] files = oldPath.listFiles();
            for (File file : files) {
                deleteFile(file);
            }
        } else {
            oldPath.delete();
        }
    }

    /**
     * Clears the download folder first so that an m.zip or update.apk left from an earlier run
     * cannot be picked up afterwards. Both update kinds register myDownloadListener before
     * starting, so completion always reaches onDownloadFinish. Does nothing but log when the URL
     * is blank.
     */
    protected void startDownloadTask() {
        if (StringUtils.isBlank(mDownloadUrl)) {
            Logger.info(this.getClass(), "启动下载任务失败，原因为下载地址为空");
        } else {
            if (isFolderExist(DOWNLOAD_FOLDER_NAME)) {
                //清空下载文件夹中的旧文件
                deleteFile(Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME));
            }

            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
            if (UPDATE_TYPE_NATIVE == mUpdateType) {
                mDownloadManager.setDownloadListener(myDownloadListener);
                mDownloadManager.startDownloadTask(mDownloadUrl);
            } else if (UPDATE_TYPE_H5 == mUpdateType) {
                mDownloadManager.setDownloadListener(myDownloadListener);
                mDownloadManager.startDownloadTask(mDownloadUrl);
            } else {
                Toast.makeText(mContext, "下载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the external m.zip to getFilesDir()/m.zip, where unzipFiles expects it. Returns false
     * when the source is missing or the copy throws. Despite its name, destFile holds the source
     * path being checked.
     */
    public boolean copyDownloadFileToFiles() {
        StringBuffer sbSourceFilePath = new StringBuffer();
        StringBuffer sbDestFilePath = new StringBuffer();
        sbSourceFilePath.append(Environment.getExternalStorageDirectory()).append(File.separator);
        sbSourceFilePath.append(DOWNLOAD_FOLDER_NAME).append(File.separator);
        sbSourceFilePath.append(DOWNLOAD_H5_FILE_NAME);

        sbDestFilePath.append(mContext.getFilesDir().getAbsolutePath()).append(File.separator).append(DOWNLOAD_H5_FILE_NAME);

        boolean isSuccess = false;
        try {
            File destFile = new File(sbSourceFilePath.toString());
            Log.e("updatelog", "destFile exitst = " + destFile.exists());
            if (destFile.exists()) {
                FileUtils.copyFile(sbSourceFilePath.toString(), sbDestFilePath.toString());
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("updatelog", "复制更新包到目的路径失败，错误：" + e.getMessage());
            if (e != null) {
                Logger.info("复制更新包到目的路径失败，错误：" + e.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * Must match the name the download listener gives an APK when it renames the download.
     */
    private String getDownloadApkFilePath() {
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(Environment.getExternalStorageDirectory()).append(File.separator);
        sbPath.append(DOWNLOAD_FOLDER_NAME).append(File.separator);
        sbPath.append(DOWNLOAD_APK_FILE_NAME);
        return sbPath.toString();
    }

    private String getDownloadFolder() {
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(Environment.getExternalStorageDirectory()).append(File.separator);
        sbPath.append(DOWNLOAD_FOLDER_NAME);
        return sbPath.toString();
    }

    /**
     * For H5, the work runs in a scheduler callback: copy, remove old extracted files, unzip,
     * delete the zip, then record the version. Any failure posts MSG_UPDATE_H5_FILES_FAILED and
     * leaves the stored H5 version unchanged. For native, the new version is written to
     * preferences before the installer is invoked.
     */
    private void onDownloadFinish() {
        if (UPDATE_TYPE_H5 == mUpdateType) {
            mApplication.getScheduler().start(new CallBack.SchedulerCallBack() {
                @Override
                public void handler(MessageAction msgAction) {
                    if (!copyDownloadFileToFiles()) {
                        Logger.info("从SD卡复制更新包到目的路径失败");
                        Log.e("updatelog", "111111111111111111");
                        mHandler.sendEmptyMessage(MSG_UPDATE_H5_FILES_FAILED);
                    } else {
                        try {
                            // Old extracted files are removed before the unzip so none survive
                            // from the previous package. The zip is deleted only after extraction,
                            // because both steps use the same path.
                            TKWebActivity.deleteUnzippedFiles(mContext);
                            unzipFiles(mContext);
                            deleteZipFiles(mContext);
                            PreferencesUtils.putInt(mContext, "h5_version_code", mLatestH5Version);
                            Log.e("updatelog", "22222222222222222222");
                            mHandler.sendEmptyMessage(MSG_UPDATE_H5_FILES_COMPLETE);
                            PreferencesUtils.putString(mContext, "h5_version_name", mVersionName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (e != null) {
                                Logger.info("解压更新包失败：" + e.getMessage());
                            }
                            mHandler.sendEmptyMessage(MSG_UPDATE_H5_FILES_FAILED);//解压失败就不能保存新的版本信息了
                        }
                    }
                }
            });
        } else if (UPDATE_TYPE_NATIVE == mUpdateType) {
            saveCurrentVersionInfo(mVersionCode, mVersionName);
            PackageUtils.installNormal(mContext, getDownloadApkFilePath());
        }
    }

    /**
     * Static so other components can remove the copied zip with only a Context; a missing file is
     * ignored.
     */
    public static void deleteZipFiles(Context context) {
        String destFilePath = context.getFilesDir() + File.separator + DOWNLOAD_H5_FILE_NAME;
        File file = new File(destFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A missing zip returns silently without error. An IOException is rethrown as a
     * RuntimeException so the catch in onDownloadFinish reports the failure.
     */
    public static void unzipFiles(Context context) {
        String destFilePath = getH5ZipFilePath(context);
        File destFile = new File(destFilePath);
        Log.e("updatelog", "destfile exists = " + destFile.exists() + " destFile path = " + destFilePath);
        if (!destFile.exists()) {
            Log.d("updatelog", "destFile not exists");
            return;
        }

        try {
            FileUtils.unzipFile(destFile, context.getFilesDir().getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The same path copyDownloadFileToFiles writes to and deleteZipFiles removes.
     */
    public static String getH5ZipFilePath(Context context) {
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(context.getFilesDir().getAbsolutePath()).append(File.separator);
        sbPath.append(DOWNLOAD_H5_FILE_NAME);
        return sbPath.toString();
    }

    /**
     * Also writes the native code and name under the "h5_version_code" and "h5_version_name" keys.
     */
    private void saveCurrentVersionInfo(int versionCode, String versionName) {
        PreferencesUtils.putInt(mContext, CURRENT_VERSION_CODE, versionCode);
        PreferencesUtils.putString(mContext, CURRENT_VERSION_NAME, versionName);
        PreferencesUtils.putInt(mContext, "h5_version_code", versionCode);
        PreferencesUtils.putString(mContext, "h5_version_name", versionName);
    }

    /**
     * The listener is optional and is called on whatever thread runs the query.
     */
    private void notifyQueryVersionComplete() {
        if (mQueryVersionCompleteListener != null) {
            mQueryVersionCompleteListener.onComplete();
        }
    }

    /**
     * Created without a Looper argument, this Handler binds to the thread that constructs
     * UpdateManager, so that thread needs a Looper, usually the main thread.
     */
    private Handler mHandler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_QUERY_VERSION_SUCCESS:
                    // Creates a new dialog on each success and keeps the reference so the download
                    // start or the finish messages can dismiss it.
                    mUpdateDialog = new UpdateDialog(UpdateManager.this);
                    mUpdateDialog.show();
                    break;
                case MSG_QUERY_VERSION_FAILED:
                    Logger.info(this.getClass(), "检测版本更新失败");
                    if (mIsToastWhenQueryFailed) {
                        Toast.makeText(mContext, "检测版本更新失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_UPDATE_H5_FILES_COMPLETE:
                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                        mUpdateDialog.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.setAction(BROADCAST_H5_UPGRADE_COMPLETE);
                    mContext.sendBroadcast(intent);
                    break;
                case MSG_UPDATE_H5_FILES_FAILED:
                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                        mUpdateDialog.dismiss();
                    }
                    Toast.makeText(mContext, "安装更新包时出现错误", Toast.LENGTH_SHORT).show();
                    Intent failIntent = new Intent();
                    failIntent.setAction(BROADCAST_H5_UPGRADE_FAILED);
                    mContext.sendBroadcast(failIntent);
                    break;
                case MSG_UPDATE_FROM_H5:
                    Log.d("jalvirex", "MSG_UPDATE_FROM_H5 !!!");
                    startDownloadTask();
                    break;
            }
        };
    };

    /**
     * Renames the finished file to the fixed name for the current update kind, then calls
     * onDownloadFinish even when filePath is empty. In that case an H5 update finds no zip to copy
     * and reports failure.
     */
    private TKDownloadManager.OnDownloadListener myDownloadListener =
            new TKDownloadManager.OnDownloadListener() {
                @Override
                public void onDoneClick(String filePath) {
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (UPDATE_TYPE_NO != mUpdateType) {
                            Log.e("updatelog", "download file name = " + file.getName() + "downloadFile path = " + filePath);
                            file.renameTo(new File(Environment.getExternalStorageDirectory() + File.separator
                                    + DOWNLOAD_FOLDER_NAME + File.separator + (UPDATE_TYPE_H5 == mUpdateType ? DOWNLOAD_H5_FILE_NAME : DOWNLOAD_APK_FILE_NAME)));
                        }
                    }
                    onDownloadFinish();
                }
            };


    /**
     * True only for running, paused or pending DownloadManager statuses; successful or failed
     * downloads return false.
     */
    public static boolean isDownloading(int downloadManagerStatus) {
        return downloadManagerStatus == DownloadManager.STATUS_RUNNING
                || downloadManagerStatus == DownloadManager.STATUS_PAUSED
                || downloadManagerStatus == DownloadManager.STATUS_PENDING;
    }

    /**
     * Uses binary units: 500 gives "500B", 1536 gives "1.5K", and 3145728 gives "3M". Zero or
     * negative sizes give "0M".
     */
    public static CharSequence getAppSize(long size) {
        if (size <= 0) {
            return "0M";
        }
        if (size >= 1024 * 1024) {
            return new StringBuilder(16).append(
                    DOUBLE_DECIMAL_FORMAT.format((double) size / (1024 * 1024)))
                    .append("M");
        } else if (size >= 1024) {
            return new StringBuilder(16).append(
                    DOUBLE_DECIMAL_FORMAT.format((double) size / 1024))
                    .append("K");
        } else {
            return size + "B";
        }
    }

    /**
     * Truncates toward zero, so 1 of 3 gives "33%". Progress above max is capped at "100%", and
     * zero or negative inputs give "0%".
     */
    public static String getPercent(long progress, long max) {
        int rate = 0;
        if (progress > 0 && max > 0) {
            if (progress > max) {
                rate = 100;
            } else {
                rate = (int) (((double) progress / (double) max) * 100);
            }

        }
        return new StringBuilder(16).append(rate).append("%").toString();
    }

    /**
     * Set this before startQueryUpdateTask so the completion call made during the query is not
     * missed.
     */
    public void setQueryVersionCompleteListener(QueryVersionCompleteListener queryVersionCompleteListener) {
        mQueryVersionCompleteListener = queryVersionCompleteListener;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppName() {
        return mAppName;
    }

    public boolean isForceUpdate() {
        return mIsForceUpdate;
    }

    public String getUpdateDescription() {
        return mUpdateDescription;
    }

    /**
     * Returns an int although the type constants are declared as short.
     */
    public int getUpdateType() {
        return mUpdateType;
    }

    public void setToastWhenQueryFailed(boolean isToastWhenQueryFailed){
        mIsToastWhenQueryFailed = isToastWhenQueryFailed;
    }

    /**
     * onComplete is called from the query path, which runs inside the scheduler callback rather
     * than through mHandler.
     */
    public interface QueryVersionCompleteListener {
        void onComplete();
    }
}
