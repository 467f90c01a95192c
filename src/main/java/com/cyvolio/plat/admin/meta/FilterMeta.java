/*
 * Pairs a field's UI metadata with the FilterType, such as Like, that decides how a list view
 * matches its search value.
 */
package com.cyvolio.plat.admin.meta;

/**
 * 列表界面上的一个搜索条件
 */
public class FilterMeta {
	private FieldMeta fieldMeta;
	private FilterType type;

	public FieldMeta getFieldMeta() {
		return fieldMeta;
	}

	public void setFieldMeta(FieldMeta fieldMeta) {
		this.fieldMeta = fieldMeta;
	}

	public FilterType getType() {
		return type;
	}

	public void setType(FilterType type) {
		this.type = type;
	}

}
