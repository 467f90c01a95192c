/*
 * Holds decoded parameters for list, edit and save requests: sort column and direction, page
 * number and size, the fields to show, the search filters and the values to save.
 */
package com.cyvolio.plat.admin.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * QueryParamDecoder解析出的请求参数；分页从第1页开始，每页默认10行，集合默认为空
 */
public class QueryParams {
	/**
	 * false means ascending order.
	 */
	private boolean desc;
	private String sort;
	/**
	 * With 3 matches and pageSize 2, page 1 holds two rows and page 2 holds the third.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Column names in the order they are listed after __ShowFieldNames.
	 */
	private List<String> showFields = new ArrayList<String>();
	/**
	 * Field name to search value; "name=li|school__o_o_name=ssA" gives name to li and
	 * school__o_o_name to ssA.
	 */
	private Map<String, String> filterParam = new HashMap<String, String>();
	/**
	 * Field name to the raw string value to store on create or update, such as name to Henry.
	 */
	private Map<String, String> saveFields = new HashMap<String, String>();

	public boolean isDesc() {
		return desc;
	}

	public void setDesc(boolean desc) {
		this.desc = desc;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<String> getShowFields() {
		return showFields;
	}

	/**
	 * The setters replace the default collections outright, so passing null leaves the getter
	 * returning null.
	 */
	public void setShowFields(List<String> showFields) {
		this.showFields = showFields;
	}

	public Map<String, String> getFilterParam() {
		return filterParam;
	}

	public void setFilterParam(Map<String, String> filterParam) {
		this.filterParam = filterParam;
	}

	public Map<String, String> getSaveFields() {
		return saveFields;
	}

	public void setSaveFields(Map<String, String> saveFields) {
		this.saveFields = saveFields;
	}

	@Override
	public String toString() {
		return "QueryParams [desc=" + desc + ", sort=" + sort + ", page=" + page + ", pageSize=" + pageSize + ", showFields=" + showFields
				+ ", filterParam=" + filterParam + ", saveFields=" + saveFields + "]";
	}

}
