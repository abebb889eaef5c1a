package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.provider.Settings;

import com.jalvirex.android.app_engine.interfaces.IDevice;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息实现类
 */
public class DeviceImpl implements IDevice {

	private Context mContext;

	public DeviceImpl(Context context) {
		mContext = context;
	}

	/**
	 * 设备标识(ANDROID_ID)
	 */
	@Override
	public String getDeviceId() {
		// Can change after a factory reset.
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 第一个非回环的IPv4地址，没有时为null
	 */
	@Override
	public String getIP() {
		try {
			// Interfaces come in system order, so on several networks the first listed wins. A
			// null interface list throws inside Collections.list, and the catch below turns that
			// into null.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// 取不到网络接口时返回null
		}
		return null;
	}

	/**
	 * 第一个有硬件地址的非回环网卡的MAC地址，没有时为null
	 */
	@Override
	public String getMAC() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Skips loopback and interfaces that report no hardware address.
				if (ni.isLoopback() || mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					// Two uppercase hex digits per byte, negative bytes included: {0x0a,
					// (byte)0xff} gives 0A:FF.
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			// 取不到网络接口时返回null
		}
		return null;
	}
}
