package com.jalvirex.android.app_engine.interfaces;

import android.content.pm.PackageInfo;

/**
 * Read-only view of app and device version data; each getter returns a string, including the
 * numeric version and SDK values.
 */
public interface IAppInfo {

    /**
     * 获取版本号
     *
     * @return String
     */
    String getVersionCode();

    /**
     * 获取版本名称
     *
     * @return String
     */
    String getVersionName();

    /**
     * 获取应用程序名称
     *
     * @return String
     */
    String getAppName();

    /**
     * 获取硬件型号
     *
     * @return
     */
    String getModel();

    /**
     * 获得android系统版本
     *
     * @return
     */
    String getRelease();

    /**
     * 获得sdk版本
     *
     * @return
     */
    String getSDKVersion();

    /**
     * 获取包信息
     *
     * @return PackageInfo对象
     */
    PackageInfo getPackageInfo();
}
