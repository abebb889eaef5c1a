package com.jalvirex.android.app_engine.beans;

import java.util.ArrayList;

/**
 * configuration.xml中的一条配置：名称、以'|'分隔的取值、是否参与路由、当前优先取值
 */
public class ConfigurationTagBean {

	private String name;
	/**
	 * The configured values, split on '|' and kept in file order.
	 */
	private ArrayList<String> value;
	/**
	 * Whether this setting takes part in routing.
	 */
	private boolean route;
	/**
	 * The value currently preferred among those in value.
	 */
	private String priorityValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getValue() {
		return value;
	}

	public void setValue(ArrayList<String> value) {
		this.value = value;
	}

	public boolean isRoute() {
		return route;
	}

	public void setRoute(boolean route) {
		this.route = route;
	}

	public String getPriorityValue() {
		return priorityValue;
	}

	public void setPriorityValue(String priorityValue) {
		this.priorityValue = priorityValue;
	}
}
