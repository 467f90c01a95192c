/*
 * Holds one captioned panel of groups. newGroup creates, captions and appends a group and returns
 * it, so callers fill groups in place and the panel keeps their creation order.
 */
package com.cyvolio.plat.admin.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面显示时的一个面板
 * 
 * 
 */
public class ShowTable {
	private String caption;
	private List<ShowGroup> groups = new ArrayList<ShowGroup>();

	public ShowGroup newGroup(String caption) {
		ShowGroup group = new ShowGroup();
		group.setCaption(caption);
		groups.add(group);
		return group;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public String toString() {
		return "ShowTable [caption=" + caption + ", groups=" + groups + "]";
	}

	public List<ShowGroup> getGroups() {
		return groups;
	}
}
