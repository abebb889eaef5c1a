package com.jalvirex.android.app_engine.interfaces;

/**
 * 设备信息
 */
public interface IDevice {

    String getDeviceId();

    /**
     * Returns the textual IPv4 address, or null when there is none.
     */
    String getIP();

    String getMAC();
}
