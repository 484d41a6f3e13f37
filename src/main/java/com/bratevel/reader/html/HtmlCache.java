/*
 * Static fields shared across the process; WebPager reads page titles from articleCache.
 */
package com.bratevel.reader.html;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局使用，存储当前文件的基础数据
 */
public final class HtmlCache {
	public static String baseUrl = "";
	
	// 文章缓存: 以页面文件名为key
	public static Map articleCache = new HashMap();
	
}
