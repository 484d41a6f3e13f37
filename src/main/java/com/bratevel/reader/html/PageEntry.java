package com.bratevel.reader.html;

/**
 * One article of the contents: its key and its title.
 */
public final class PageEntry {
	private String label;
	private String title;

	public String getLabel() {
		return label;
	}

	void setLabel(String label) {
		this.label = label;
	}

	/** The article's title, kept in PageInfo's path. */
	void setPath(String path) {
		this.title = path;
	}

	public String getTitle() {
		return title;
	}
}
