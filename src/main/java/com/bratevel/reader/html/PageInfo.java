/*
 * Serializable holder for one page's title, key, time, page number, template group, template style
 * and image list. AbsPager reads the first entry of each page list: a null image list selects the
 * plain template, and any other value selects the photo template. The group and style then fill in
 * the file name.
 */
package com.bratevel.reader.html;

import java.io.Serializable;
import java.util.List;

/**
 * 每一页的标题、版式模板、图片等信息的封装类
 */
public final class PageInfo implements Serializable{
	private String title;
	private int tplStyle;
	private String addTime;
	private String pk;
	private int page;
	private int tplGroup;
	private List images;
	
	public String getPk() {
		return pk;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public String getTitle() {
		return title;
	}
	public void setTplGroup(int tplGroup) {
		this.tplGroup = tplGroup;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setTplStyle(int tplStyle) {
		this.tplStyle = tplStyle;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public int getPage() {
		return page;
	}
	public int getTplGroup() {
		return tplGroup;
	}
	public int getTplStyle() {
		return tplStyle;
	}

	public List getImages() {
		return images;
	}
}
