package com.jalvirex.base.jdbc;

import java.util.LinkedHashMap;

/**
 * 一行查询结果: 字段名 → 值, 按字段的顺序
 */
public class DataRow extends LinkedHashMap<String, Object> {

	/**
	 * Same as put: a repeated name replaces the value but keeps its first position.
	 */
	public void set(String name, Object value) {
		put(name, value);
	}
}
