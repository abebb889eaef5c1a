package com.jalvirex.adf.invocation.http;

/**
 * 网络状态定义枚举
 */
public enum NetWorkState {
	/**
	 * 无网络
	 */
	NET_WORK_NO,
	/**
	 * 2G网络
	 */
	NET_WORK_2G,
	/**
	 * 3G网络
	 */
	NET_WORK_3G,
	/**
	 * 4G网络
	 */
	NET_WORK_4G,
	/**
	 * wifi网络
	 */
	NET_WORK_WIFI,
	/**
	 * 未知网络
	 */
	NET_WORK_UNKNOWN;
}
