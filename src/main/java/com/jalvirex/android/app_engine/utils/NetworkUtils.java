package com.jalvirex.android.app_engine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalvirex.adf.invocation.http.NetWorkState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络工具：连接状态、网络类型、ping测速
 */
public class NetworkUtils {

	/** ping不通的服务器的延时 */
	private static final String UNREACHABLE = String.valueOf(Float.MAX_VALUE);

	/**
	 * Matches "time=12.3" and "time<1" in ping output; group 1 is the number.
	 */
	private static final Pattern PING_TIME = Pattern.compile("time[=<]\\s*([0-9.]+)");

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static NetWorkState getNetWorkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one still connecting, counts as none.
		if (info == null || !info.isConnected()) {
			return NetWorkState.NET_WORK_NO;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetWorkState.NET_WORK_WIFI;
		}
		// Active networks that are neither Wi-Fi nor mobile report unknown.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NetWorkState.NET_WORK_UNKNOWN;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NetWorkState.NET_WORK_2G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return NetWorkState.NET_WORK_3G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NetWorkState.NET_WORK_4G;
		// Any subtype not listed, newer ones included, falls here.
		default:
			return NetWorkState.NET_WORK_UNKNOWN;
		}
	}

	/**
	 * 依次ping以':'分隔的各个地址，按输入顺序返回每个地址的延时(毫秒，浮点数字符串)；不通的为{@link #UNREACHABLE}
	 */
	public static List<String> pingServers(String pingCmd, String servers) {
		List<String> delays = new ArrayList<String>();
		// ':' is the separator, so a server string must not contain ':' itself.
		for (String server : servers.split(":")) {
			// pingCmd is joined directly to the server, so it must end with a space.
			delays.add(ping(pingCmd + server));
		}
		return delays;
	}

	private static String ping(String cmd) {
		Process process = null;
		try {
			// exec splits the command on whitespace and uses no shell, so quotes and pipes are
			// passed through as plain text.
			process = Runtime.getRuntime().exec(cmd);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = PING_TIME.matcher(line);
				// The first matching line wins, normally the first reply.
				if (matcher.find()) {
					return matcher.group(1);
				}
			}
		} catch (Exception e) {
			// 命令不可用或被中断，按不通处理
		} finally {
			if (process != null) {
				// destroy stops ping even if it would keep running after the first reply was read.
				process.destroy();
			}
		}
		// Parsed as a float, this ranks unreachable servers as the slowest.
		return UNREACHABLE;
	}
}
