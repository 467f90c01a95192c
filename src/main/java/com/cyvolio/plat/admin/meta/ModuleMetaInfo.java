/*
 * Result of a metadata request: one module caption plus the views asked for. addViewMetaInfo
 * appends, so the views keep the order in which they are added.
 */
package com.cyvolio.plat.admin.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个模块的元数据：模块标签以及请求的各个试图
 */
public class ModuleMetaInfo {
	private String caption;
	private List<ViewMetaInfo> viewMetaInfos = new ArrayList<ViewMetaInfo>();

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Returns the list itself rather than a copy, so changes made by a caller show up here.
	 */
	public List<ViewMetaInfo> getViewMetaInfos() {
		return viewMetaInfos;
	}

	public void addViewMetaInfo(ViewMetaInfo viewMetaInfo) {
		viewMetaInfos.add(viewMetaInfo);
	}

}
