package com.ibm.ts.citi.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named lists of values.
 */
public class DataBean {
	private final Map<String, List<Object>> values = new LinkedHashMap<String, List<Object>>();

	/**
	 * Appends a value to the list of key.
	 */
	public void addValue(String key, Object value) {
		values.computeIfAbsent(key, k -> new ArrayList<Object>()).add(value);
	}

	/**
	 * Sets one slot of the list of key, growing the list as far as index.
	 */
	public void setValue(String key, int index, Object value) {
		List<Object> list = values.computeIfAbsent(key, k -> new ArrayList<Object>());
		while (list.size() <= index) {
			list.add(null);
		}
		list.set(index, value);
	}

	/**
	 * @return the value, or null when absent
	 */
	public Object getValue(String key, int index) {
		List<Object> list = values.get(key);
		return list == null || index >= list.size() ? null : list.get(index);
	}

	/**
	 * @return the value as text, or null when absent
	 */
	public String getStringValue(String key, int index) {
		Object value = getValue(key, index);
		return value == null ? null : value.toString();
	}

	public int getIntegerValue(String key, int index) {
		return Integer.parseInt(getStringValue(key, index));
	}

	/**
	 * @return the keys, in the order they were first set
	 */
	public Set<String> getKeys() {
		return values.keySet();
	}
}
