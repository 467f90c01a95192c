/*
 * Holds a captioned group of lines for a page. The caption is set by ShowTable.newGroup, and lines
 * are created only through newLine, which appends each new line and returns it for filling.
 */
package com.cyvolio.plat.admin.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面显示时的组
 * 
 * 
 */
public class ShowGroup {
	private String caption;
	private List<ShowInLine> linesInGroup = new ArrayList<ShowInLine>();

	/**
	 * Lines keep the order in which they are created, which is the order of Line entries in the
	 * annotation.
	 */
	public ShowInLine newLine() {
		ShowInLine line = new ShowInLine();
		linesInGroup.add(line);
		return line;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public String toString() {
		return "ShowGroup [caption=" + caption + ", linesInGroup="
				+ linesInGroup + "]";
	}

	public List<ShowInLine> getLinesInGroup() {
		return linesInGroup;
	}

}
