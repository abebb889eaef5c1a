package com.jalvirex.android.app_engine.interfaces;

/**
 * 系统内置接口ID
 */
public interface IID {
    /**
     * Passed to IAppContext.queryInterface, so each value must stay unique.
     */
    int IID_IAppControl = 1;
    int IID_IAppConfig = 2;
    int IID_IAppInfo = 3;
    int IID_IDevice = 4;
    int IID_IDiskCache = 5;
    int IID_ILogger = 6;
    int IID_IMemCache = 7;
}
