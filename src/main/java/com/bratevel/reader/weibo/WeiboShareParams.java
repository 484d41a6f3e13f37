/*
 * Mutable holder for a post's text, an optional image file with its MIME type (JPEG by default),
 * and a URL.
 */
package com.bratevel.reader.weibo;

import java.io.File;

/**
 * 分享微博的参数
 */
public final class WeiboShareParams {

	/** 微博内容 */
	public String text;
	/** 图片文件 */
	public File imageFile;
	/** 图片类型 */
	public String mimeType = "image/jpeg";
	public String url;
}
