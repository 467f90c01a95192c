/*
 * Holds the ordered FieldMeta entries shown side by side in one row. MetaDataReader appends to it
 * in the order the annotation lists the field names.
 */
package com.cyvolio.plat.admin.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行数据，包含该行显示的字段
 * 
 * 
 */
public class ShowInLine {
	private List<FieldMeta> fieldsInLine = new ArrayList<FieldMeta>();

	public void addFieldMeta(FieldMeta meta) {
		fieldsInLine.add(meta);
	}

	public List<FieldMeta> getFieldsInLine() {
		return fieldsInLine;
	}

	@Override
	public String toString() {
		return "ShowInLine [fieldsInLine=" + fieldsInLine + "]";
	}

}
