/*
 * Holds the string keys that the admin pages use as URL parameters and as names in the interface
 * property object. MetaDataReader compares the requested view name with the three mode keys
 * exactly, so a View must be declared under one of these names to be served.
 */
package com.cyvolio.plat.admin.meta;

public class Constants {
	/**
	 * url参数，页面的模式是列表查看
	 */
	public static final String ModeListView = "__List";
	/**
	 * url参数，页面的模式是编辑
	 */
	public static final String ModeEditView = "__Edit";
	/**
	 * url参数，页面模式是新建
	 */
	public static final String ModeNewView = "__New";

	/**
	 * url参数，排序字段名
	 */
	public static final String SortBy = "sort";

	/**
	 * url参数，排序方式
	 */
	public static final String Order = "order";

	/**
	 * url参数，分页每页行数
	 */
	public static final String PageSize = "rows";

	/**
	 * url参数，分页的第n页
	 */
	public static final String PageNo = "page";

	/**
	 * 界面属性对象 显示字段名列表
	 */
	public static final String ShowFieldNames = "__ShowFieldNames";

	/**
	 * 界面属性对象 允许搜索字段名列表
	 */
	public static final String SearchFieldNames = "__SearchFieldNames";

	/**
	 * 界面属性对象 允许保存字段名列表
	 */
	public static final String SaveFieldNames = "__SaveFieldNames";

	/**
	 * 列表框前端，模糊查询条件key对应的字段名
	 */
	public static final String ParamKeyFieldName = "__se";

}
