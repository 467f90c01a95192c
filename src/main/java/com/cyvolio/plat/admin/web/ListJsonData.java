/*
 * Page of list results sent back as JSON. total counts all matches across pages, while rows holds
 * only the current page, each row mapping a field name to a display string.
 */
package com.cyvolio.plat.admin.web;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表模式的返回数据：total是符合条件的总数，rows是当前页的数据
 */
public class ListJsonData {
	private int total;
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<Map<String, String>> getRows() {
		return rows;
	}

	public void addRow(Map<String, String> row) {
		rows.add(row);
	}

}
