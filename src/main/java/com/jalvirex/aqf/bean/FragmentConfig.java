/*
 * Holds the settings for one fragment screen: the fragment class, a refresh interval, and the list
 * of module names whose real-time data it carries. The getters and setters read and replace each
 * value without any checks.
 */
package com.jalvirex.aqf.bean;

import java.util.List;

/**
 * Fragment 基本配置类
 */
public class FragmentConfig {
	/** Fragment类 */
	private Class fragmentClz;
	/** 刷新间隔 */
	private long refreshInterval;
	/**
	 * Fragment包含实时数据的模块名称列表
	 * 
	 * <P>
	 * 通过设置模块名， 达到对该Fragment设置请求参数的目的
	 */
	private List<String> modulesList;

	public FragmentConfig() {
	}

	/**
	 * Stores the list reference as given, so later changes the caller makes to that list show
	 * through getModulesList.
	 */
	public FragmentConfig(Class fragmentClz, long refreshInterval,
			List<String> modulesList) {
		this.fragmentClz = fragmentClz;
		this.refreshInterval = refreshInterval;
		this.modulesList = modulesList;
	}

	public Class getFragmentClz() {
		return this.fragmentClz;
	}

	public long getRefreshInterval() {
		return this.refreshInterval;
	}

	public List<String> getModulesList() {
		return this.modulesList;
	}

	public void setFragmentClz(Class fragmentClz) {
		this.fragmentClz = fragmentClz;
	}

	public void setRefreshInterval(long refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setModulesList(List<String> modulesList) {
		this.modulesList = modulesList;
	}
}
