package com.bratevel.reader.html;

import java.io.Serializable;
import java.util.List;

/**
 * 每一页的标题、版式模板、图片等信息的封装类
 */
public final class PageInfo implements Serializable{
	private String path;
	private int photoIndex;
	private String title;
	private String label;
	private int rank;
	private int tplId;
	/**
	 * Null images selects the plain template name in AbsPager.loadPageContent. Any non-null list,
	 * even an empty one, selects the photo_ variant.
	 */
	private List images;
	
	public String getLabel() {
		return label;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public String getPath() {
		return path;
	}
	public void setTplId(int tplId) {
		this.tplId = tplId;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getTitle() {
		return title;
	}
	public void setPhotoIndex(int photoIndex) {
		this.photoIndex = photoIndex;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getRank() {
		return rank;
	}
	public int getTplId() {
		return tplId;
	}
	public int getPhotoIndex() {
		return photoIndex;
	}

	public List getImages() {
		return images;
	}
}
