package com.jalvirex.adf.core;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 请求参数：按加入顺序保存键值
 */
public class Parameter {

	/**
	 * LinkedHashMap keeps insertion order, so form fields post in the order added. Re-adding a key
	 * replaces its value but keeps its first position.
	 */
	private LinkedHashMap<String, Object> mParams = new LinkedHashMap<String, Object>();

	public void addParameter(String key, Object value) {
		mParams.put(key, value);
	}

	public Object getObject(String key) {
		return mParams.get(key);
	}

	public String getString(String key) {
		Object value = mParams.get(key);
		// An absent key and a null value both give null.
		return value == null ? null : value.toString();
	}

	public boolean isEmpty() {
		return mParams.isEmpty();
	}

	public Iterator<String> keys() {
		return mParams.keySet().iterator();
	}

	@Override
	public String toString() {
		return mParams.toString();
	}
}
