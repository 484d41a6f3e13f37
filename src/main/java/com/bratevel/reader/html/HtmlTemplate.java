package com.bratevel.reader.html;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A contents page template: its key (the first digit is the block count), the blocks keyed 1..n
 * ("x,y,w,h") and the background lines.
 */
final class HtmlTemplate {
	private String pageKey;
	private Map blocks;
	private List bgLines = new ArrayList();

	String getPageKey() {
		return pageKey;
	}

	void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}

	Map getBlocks() {
		return blocks;
	}

	void setBlocks(Map blocks) {
		this.blocks = blocks;
	}

	List getBgLines() {
		return bgLines;
	}

	void setBgLines(List bgLines) {
		this.bgLines = bgLines;
	}
}
