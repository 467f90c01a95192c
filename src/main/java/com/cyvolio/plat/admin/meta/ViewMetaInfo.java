/*
 * Root of the metadata tree that MetaDataReader fills and the Jackson ObjectMapper serializes.
 * Tabs are added only through newTable, which appends and returns the new panel for filling.
 * Caption, mode and name are set after the layout is built. Operation, default sort and filter
 * entries are filled only by the list view, so new and edit views leave them at their initial
 * values: null for the arrays and strings, and an empty list for filters.
 */
package com.cyvolio.plat.admin.meta;

import java.util.ArrayList;
import java.util.List;

public class ViewMetaInfo { // 页面显示的元数据，组件使用这些数据渲染正确的页面结构
	private String caption;
	private String mode;
	private String name;
	private List<ShowTable> tabs = new ArrayList<ShowTable>();
	/**
	 * 界面上操作按钮
	 */
	private String[] operation;
	/**
	 * 界面上被默认使用的排序字段
	 */
	private String defaultSortName;
	/**
	 * 界面上被默认使用的排序方式
	 */
	private String defaultOrder;
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Tabs keep creation order. The list view makes a single tab with an empty caption.
	 */
	public ShowTable newTable(String tabCaption) {
		ShowTable result = new ShowTable();
		result.setCaption(tabCaption);
		tabs.add(result);
		return result;
	}

	public List<ShowTable> getTabs() {
		return tabs;
	}

	@Override
	public String toString() {
		// Only caption, mode and tabs are printed; name, operation, sort settings and filters are
		// left out.
		return "MetaInfo [caption=" + caption + ", mode=" + mode + ", tabs="
				+ tabs + "]";
	}

	/**
	 * 界面上搜索条件
	 */
	private List<FilterMeta> filterFieldsInList=new ArrayList<FilterMeta>();
	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	public void setOperation(String[] operation) {
		this.operation = operation;
	}

	public String[] getOperation() {
		return operation;
	}


	public List<FilterMeta> getFilterFieldsInList() {
		return filterFieldsInList;
	}

	/**
	 * Replaces the list, so later addFilterField calls append to the list passed in here.
	 */
	public void setFilterFieldsInList(List<FilterMeta> filterFieldsInList) {
		this.filterFieldsInList = filterFieldsInList;
	}

	public void addFilterField(FilterMeta fieldMeta) {
		this.filterFieldsInList.add(fieldMeta);
	}


	public String getDefaultSortName() {
		return defaultSortName;
	}

	public void setDefaultSortName(String defaultSortName) {
		this.defaultSortName = defaultSortName;
	}

	public void setDefaultOrder(String defaultOrder) {
		this.defaultOrder = defaultOrder;
	}
	public String getDefaultOrder() {
		return defaultOrder;
	}

}
