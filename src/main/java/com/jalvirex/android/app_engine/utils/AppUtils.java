package com.jalvirex.android.app_engine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Static helpers for process, service and version queries.
 */
public class AppUtils {

    /**
     * 判断当前进程是否为指定名称的进程
     * @param context
     * @param processName
     * @return
     */
    public static boolean isNamedProcess(Context context, String processName) {
        if (context == null) {
            return false;
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList != null) {
            // Queries the process list a second time rather than reusing the list checked for
            // null.
            for (ActivityManager.RunningAppProcessInfo runningApp : am.getRunningAppProcesses()) {
                if (runningApp.pid == pid) {
                    if (ObjectUtils.isEquals(processName, runningApp.processName)) {
                        return true;
                    }
                }
            }
            // A null list is read as "assume the named process", so this returns true.
            return false;
        } else {
            // With the list unavailable, the caller is told it is the named process.
            return true;
        }
    }
    /**
     *判断服务是否运行
     *
     * @return
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * @Description 获取版本号
     * @return Integer 版本号
     */
    public static int getVersionCode(Context context) {
        // The stored code only rises: if it is 5 and the installed version is 6, 6 and its name
        // are stored; a lower installed code keeps 5.
        int versionCode = PreferencesUtils.getInt(context, "current_version_code", -1);
        PackageInfo packageInfo = getPackageInfo(context);

        if (versionCode == -1 ||
                versionCode < packageInfo.versionCode) {
            versionCode = packageInfo.versionCode;
            PreferencesUtils.putInt(context, "current_version_code", versionCode);
            String versionName = packageInfo.versionName;
            PreferencesUtils.putString(context, "current_version_name", versionName);
        }
        return versionCode;
    }
    /**
     * @Description 获取版本名
     * @param context
     * @return String
     */
    public static String getVersionName(Context context) {
        String versionName = PreferencesUtils.getString(context, "current_version_name", "");
        PackageInfo packageInfo = getPackageInfo(context);
        // The stored name wins over the installed one whenever it is non-empty.
        if (TextUtils.isEmpty(versionName)) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }
    /**
     * 获取H5版本号
     * @param context
     * @return
     */
    public static int getH5VersionCode(Context context) {
        int versionCode = PreferencesUtils.getInt(context, "h5_version_code", -1);
        // The first read seeds the H5 version from the app version and stores it; later reads
        // never follow app upgrades.
        if (versionCode == -1) {
            versionCode = getVersionCode(context);
            PreferencesUtils.putInt(context, "h5_version_code", versionCode);
        }
        return versionCode;
    }
    /**
     * 获取H5版本名
     * @param context
     * @return
     */
    public static String getH5VersionName(Context context) {
        String versionName = PreferencesUtils.getString(context, "h5_version_name", "");
        if (TextUtils.isEmpty(versionName)) {
            versionName = getVersionName(context);
            PreferencesUtils.putString(context, "h5_version_name", versionName);
        }
        return versionName;
    }
    /**
     * @Description 获取应用程序名称
     * @return String 程序名称
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        // The cast assumes the label is a String; a styled CharSequence label would fail it.
        String name = (String) pm.getApplicationLabel(info);
        return name;
    }
    /**
     * @Description 获取包信息
     * @return PackageInfo对象
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        String packageName = context.getPackageName();
        try {
            // Returns null when the package is not found; callers above dereference it without
            // checking.
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageInfo;
    }
}
