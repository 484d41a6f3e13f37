package com.bratevel.reader.weibo;

import java.io.Serializable;

/**
 * 分享到微博的内容：杂志标题、当前页的标题和页码、微博正文，以及是否附有截图
 */
public final class WeiboUserInfo implements Serializable {

	/** 杂志标题 */
	private String magTitle;
	/** 当前页的页码 */
	private int pageIndex;
	/** 当前页的标题 */
	private String pageTitle;
	/** 微博类型 */
	private String weiboTypes;
	/** 微博正文 */
	private String message;
	/** 是否已保存截图 */
	private boolean hasImage;

	/**
	 * Being Serializable, it travels to SendWeiboActivity as an intent extra.
	 */
	public final String getMagTitle() {
		return magTitle;
	}

	public final void setMagTitle(String magTitle) {
		this.magTitle = magTitle;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Stored as given; zero or negative values are not rejected.
	 */
	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final String getPageTitle() {
		return pageTitle;
	}

	public final void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public final String getWeiboTypes() {
		return weiboTypes;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	public final boolean hasImage() {
		return hasImage;
	}

	/**
	 * Once marked, hasImage stays true for this instance; no method here clears it.
	 */
	public final void markImageSaved() {
		this.hasImage = true;
	}
}
