/*
 * Holds one article's fields in this package. It is filled through setters and read back through
 * getters.
 */
package com.bratevel.reader.html;

import java.util.List;

/**
 * One article of fullDatas.plist while HtmlBuilder writes its page.
 */
final class ArticleEntry {
	private String pk;
	private String title;
	private String content;
	private String addTime;
	/**
	 * A raw List, so its element type is whatever setImages receives, and readers must cast.
	 */
	private List images;

	String getPk() {
		return pk;
	}

	void setPk(String pk) {
		this.pk = pk;
	}

	String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	String getContent() {
		return content;
	}

	void setContent(String content) {
		this.content = content;
	}

	void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	List getImages() {
		return images;
	}

	void setImages(List images) {
		this.images = images;
	}
}
