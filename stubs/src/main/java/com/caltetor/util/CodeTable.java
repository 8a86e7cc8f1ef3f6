package com.caltetor.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 替身(stand-in): 框架代码表 CodeTable 的最小实现: 按插入顺序的 数据值 -> 显示值.
 */
public class CodeTable {

	private final Map<String, String> items = new LinkedHashMap<String, String>();

	public void insertItem(String as_Data, String as_Display) {
		items.put(as_Data, as_Display);
	}

	public int size() {
		return items.size();
	}

	/** 按插入顺序的数据值 */
	public String[] getDataValues() {
		return items.keySet().toArray(new String[0]);
	}

	/** 数据值 -> 显示值, 供页面下拉框使用 */
	public Map<String, String> getItems() {
		return items;
	}
}
