/*
 * Plain bean describing how the UI shows and checks one field: caption, input widget and its
 * parameter, read-only and required flags, length and value bounds, and help text. The bounds
 * start as an open range, with minLength and min at 0 and maxLength and max at Integer.MAX_VALUE,
 * so a field with no constraint imposes none.
 */
package com.cyvolio.plat.admin.meta;

/**
 * 界面上一个字段的元数据
 */
public class FieldMeta {
	private String name;
	private String caption;
	private String prototypeName;
	/**
	 * Client-side widget name, such as "__combobox" for a field with fixed choices.
	 */
	private String prototypeJsObjName;
	/**
	 * Widget parameter as a JSON string, for example a combobox item list of id and text pairs.
	 */
	private String prototypeParam;
	private boolean readOnly;
	private boolean required;
	/**
	 * 0 until a lower length bound is found; the student name ends up with 4 here and 5 for
	 * maxLength.
	 */
	private int minLength;
	/**
	 * Starts unbounded, so a Column length alone sets it.
	 */
	private int maxLength = Integer.MAX_VALUE;
	private int min;
	/**
	 * Like maxLength, this starts at Integer.MAX_VALUE, so an absent upper bound means none; min
	 * starts at 0.
	 */
	private int max = Integer.MAX_VALUE;
	private String helpInfo;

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

	public String getPrototypeName() {
		return prototypeName;
	}

	public void setPrototypeName(String prototypeName) {
		this.prototypeName = prototypeName;
	}

	public String getPrototypeJsObjName() {
		return prototypeJsObjName;
	}

	public void setPrototypeJsObjName(String prototypeJsObjName) {
		this.prototypeJsObjName = prototypeJsObjName;
	}

	public String getPrototypeParam() {
		return prototypeParam;
	}

	public void setPrototypeParam(String prototypeParam) {
		this.prototypeParam = prototypeParam;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public String getHelpInfo() {
		return helpInfo;
	}

	public void setHelpInfo(String helpInfo) {
		this.helpInfo = helpInfo;
	}

}
