/*
 * Reads app details through the stored context and its PackageManager, and device details from the
 * static Build fields. Everything is returned as a string except the package info. None of the
 * methods cache anything, so each call queries again.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalvirex.android.app_engine.interfaces.IAppInfo;
import com.jalvirex.android.app_engine.utils.AppUtils;

/**
 * app相关信息获取实现类
 *
 *
 */
public class AppInfoImpl implements IAppInfo {
    private Context mContext = null;

    public AppInfoImpl(Context context) {
        mContext = context;

    }

    /**
     * 获取应用版本名称
     */
    @Override
    public String getVersionName() {
        // String.valueOf turns a null version name into the text "null" instead of returning null.
        return String.valueOf(AppUtils.getVersionName(mContext));
    }

    /**
     * 获取应用版本号
     */
    @Override
    public String getVersionCode() {
        return String.valueOf(AppUtils.getVersionCode(mContext));
    }

    /**
     * 获取应用名称
     */
    @Override
    public String getAppName() {
        // The label is read from the manifest's application info for this package.
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        String appName = (String) mContext.getPackageManager().getApplicationLabel(
                applicationInfo);
        return appName;
    }

    /**
     * 获取应用信息
     */
    @Override
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        String packageName = mContext.getPackageName();

        try {
            // Flags 0 ask for the basic package data only. A NameNotFoundException is ignored and
            // handled by the check below.
            packageInfo = mContext.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // Callers always receive a PackageInfo, which is empty when the lookup failed.
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }

        return packageInfo;
    }

    /* 手机型号 */
    @Override
    public String getModel() {
        return android.os.Build.MODEL;
    }

    /* 手机android版本 */
    @Override
    public String getRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String getSDKVersion() {
        // SDK_INT is turned into text; for example, 33 becomes "33".
        return android.os.Build.VERSION.SDK_INT + "";
    }
}
