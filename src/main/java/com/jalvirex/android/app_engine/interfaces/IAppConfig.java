package com.jalvirex.android.app_engine.interfaces;

/**
 * 读取应用配置(configuration.xml)
 */
public interface IAppConfig {

    /**
     * 取存储storeKey中名为innerKey的配置值
     */
    String getStrValue(String storeKey, String innerKey);
}
