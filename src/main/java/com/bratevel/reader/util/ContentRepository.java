/*
 * Loads catalog, book-list and article data by fetching over HTTP with PageFetcher, parsing with
 * JsonParser, and caching raw responses on disk at paths from AppPaths. Most list getters share
 * one cycle: when the cache file is older than an hour or a week, they fetch and parse. If parsing
 * yields null they fall back to the old file, and they save the response only when it holds items.
 * When the cache is fresh they read the file without any network call. Login, version,
 * client-info, password and newest-list calls always go to the network. renderArticle fills an
 * HTML template with article text, pointing images at local files or a placeholder.
 */
package com.bratevel.reader.util;

import android.content.Context;
import android.util.Log;

import com.android.dooland.AndroidCode;
import com.bratevel.async.PageFetcher;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.model.BookInfo;
import com.bratevel.reader.model.CategoryList;
import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.model.ResultBundle;
import com.bratevel.reader.model.ResultList;
import com.bratevel.reader.model.ServerConfig;
import com.bratevel.reader.model.VolumeList;
import com.bratevel.reader.tuwen.Article;
import com.bratevel.reader.tuwen.ArticleLink;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;
import com.bratevel.reader.util2.JsonParser;
import com.bratevel.reader.util2.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容数据仓库，负责获取内容数据并缓存到本地
 */
public final class ContentRepository {
	/**
	 * Static fields initialise in declaration order, so this shared instance must stay above the
	 * static keys that are computed from it when the class loads.
	 */
	public static AndroidCode androidCode = AndroidCode.a();
	private final String magInfoUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getMagInfoById&decode=pep3&id=";
	public static final String defaultCityKey = androidCode.il("hangzhou");
	private final String signKey = androidCode.rl();
	public static final String clientKey = androidCode.tl();
	/**
	 * This field is not final, so other code can replace the shared value at runtime.
	 */
	public static String deviceToken = androidCode.bl();
	private final String loginUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=Login";
	private final String newVersionUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getNewVersion";
	private final String catalogsUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getCatalogs";
	private final String articleCatalogsUrl = "http://api.reader.example/app_hz_new/api_article.php?act=getartCatalogs";
	public final String hzCatalogsUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getHzCatalogs";
	public final String hzThCatalogsUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getHzThCatalogs";
	public final String clientInfoUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getClientInfo";
	/**
	 * These two addresses end in an open parameter and take an id appended directly, as
	 * getTagMagazines does when it concatenates topU and id.
	 */
	public final String oldMagListUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getoldmaglist&s_id=";
	public final String soundTagListUrl = "http://api.reader.example/app_hz_new/api2_app.php?act=getsoundtaglist&tag_id=";
	
	/** 返回http获取响应的客户端 */
	private PageFetcher httpClient;

	/** 一个json转换成pojo的解析器 */
	private JsonParser parser;

	/** 本地文件缓存的读写 */
	private FileUtils fileCache;
	private Context context;

	/** 正在处理中的请求键 */
	private Map pendingRequests = new HashMap();

	/** 创建内容数据仓库实例 */
	public ContentRepository(Context context) {
		// Each repository builds its parser, file cache and fetcher once, and every getter reuses
		// them.
		this.context = context;
		// 创建解析器
		parser = new JsonParser();
		// 创建本地文件缓存实例
		fileCache = new FileUtils();
		// 创建http客户端
		httpClient = new PageFetcher(context);
	}
	
	/**
	 * 请求首页地址
	 */
	public static String buildIndexUrl(String userId) {
		// Every {*} in the template is replaced by userId; a null userId makes String.replace
		// throw.
		String url = "http://api.reader.example/app_hz_new/index.php?_user_id={*}&from=androidphone";
		return url.replace("{*}", userId);
	}

	/**
	 * 获取电子杂志目录
	 */
	public final VolumeList getCatalogs() {
		VolumeList result = null;
		String url = catalogsUrl;
		String filePath = AppPaths.getJsonCachePath(url);
		// The age is now minus the file's last-modified time, compared with 60*60*24*7*1000L =
		// 604,800,000 ms. A file written three days ago (about 259,200,000 ms) is read from disk.
		if (isStaleAfterWeek(filePath)) {
			String response = httpClient.fetch(url);
			result = this.parser.parseBookCatalog(response);
			// A null parse means the fetch or parse failed, so the older cached file is used
			// instead, even though it is stale.
			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseBookCatalog(response);
			} else {
				// Only a response with at least one group is written, so an empty reply never
				// overwrites a filled cache.
				if (result.getGroups() != null && result.getGroups().size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseBookCatalog(response);
		}
		return result;
	}

	/** 获取电子杂志书籍信息 */
	public final BookDetail getMagazineInfo(String bookId) {
		// Nothing is cached here; every call hits the network with the id appended as-is.
		String url = magInfoUrl + bookId;
		String response = httpClient.fetch(url);
		return this.parser.parseBookDetail(response);
	}

	/** 获取杂志目录 */
	public final ArrayList getHzCatalogs() {
		ArrayList result = null;
		String url = hzCatalogsUrl;
		String filePath = AppPaths.getJsonCachePath(url);
		// The hourly limit is 60*60*1000 = 3,600,000 ms, so a file written 45 minutes ago
		// (2,700,000 ms) is read from disk.
		if (isStaleAfterHour(filePath)) {
			String response = httpClient.fetch(url);
			result = this.parser.parseFacultyList(response);
			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseFacultyList(response);
			} else {
				if (result.size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseFacultyList(response);
		}
		return result;
	}

	/** 获取电子杂志子目录 */
	public final ArrayList getHzThCatalogs(String p_id, String secp_id) {
		ArrayList result = null;
		// The cache path is derived from the full address, so each p_id and secp_id pair gets its
		// own cache file.
		String url = hzThCatalogsUrl + "&p_id=" + p_id + "&secp_id=" + secp_id;
		String filePath = AppPaths.getJsonCachePath(url);
		if (isStaleAfterHour(filePath)) {
			String response = httpClient.fetch(url);
			result = this.parser.parseSubjectList(response);
			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseSubjectList(response);
			} else {
				if (result.size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseSubjectList(response);
		}
		return result;
	}

	public final ResultList getArticleList(String url) {
		// The caller's full address is the cache key, so pages with different query strings are
		// cached separately.
		String filePath = AppPaths.getJsonCachePath(url);
		ResultList result = new ResultList();
		if (isStaleAfterHour(filePath)) {
			String response = httpClient.fetch(url);
			result = this.parser.parseArticleList(response);
			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseArticleList(response);
			} else {
				if (result.getItems() != null && result.getItems().size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseArticleList(response);
		}
		return result;
	}

	public final ChapterGroup getArtCatalogs() {
		ChapterGroup result = null;
		String url = articleCatalogsUrl;
		String filePath = AppPaths.getJsonCachePath(url);
		// Article catalogs use the weekly limit, like getCatalogs.
		if (isStaleAfterWeek(filePath)) {
			String response = httpClient.fetch(url);
			result = this.parser.parseArticleCatalogs(response);
			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseArticleCatalogs(response);
			} else {
				// The response is saved only when at least one chapter was parsed.
				if (result != null && result.getChapters().size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseArticleCatalogs(response);
		}
		return result;
	}

	public final ResultBundle getClassBookPage(String url) {
		ResultBundle result = null;
		String filePath = AppPaths.getJsonCachePath(url);
		if (isStaleAfterHour(filePath)) {
			String response = httpClient.fetch(url);
			result = this.parser.parseBookPage(response);
			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseBookPage(response);
			} else {
				if (result.getItems() != null && result.getItems().size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseBookPage(response);
		}
		return result;
	}

	public final ArrayList loadMajorList(String url) {
		ArrayList result = null;
		String filePath = AppPaths.getJsonCachePath(url);
		if (isStaleAfterHour(filePath)) {
			String response = httpClient.fetch(url);

			result = this.parser.parseMajorList(response);

			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseMajorList(response);
			} else {
				if (result.size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseMajorList(response);
		}
		return result;
	}

	public final CategoryList getBookList(String url) {
		CategoryList result = null;
		String filePath = AppPaths.getJsonCachePath(url);
		if (isStaleAfterHour(filePath)) {
			String response = httpClient.fetch(url);
			result = this.parser.parseBookListResult(response);
			if (result == null) {
				response = FileUtils.readFileText(filePath);
				result = this.parser.parseBookListResult(response);
			} else {
				if (result.getItems() != null && result.getItems().size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			result = this.parser.parseBookListResult(response);
		}
		return result;
	}

	/** 获取最新杂志列表 */
	public final ArrayList getNewMagList() {
		String url = "http://api.reader.example/app_hz_new/api2_app.php?act=getnewmaglist";
		String response = httpClient.fetch(url);
		return this.parser.parseBookListFromObject(response);
	}

	/** 获取主题杂志列表 */
	public final ArrayList getTagMagazines(String topU, String id) {
		// The concatenated address is also the cache key, so each tag or id gets its own cached
		// list.
		String url = topU + id;
		String filePath = AppPaths.getJsonCachePath(url);
		ArrayList arrayList = null;
		if (isStaleAfterHour(filePath)) {
			String response = httpClient.fetch(url);
			arrayList = this.parser.parseBookListFromArray(response);
			if (arrayList == null) {
				response = FileUtils.readFileText(filePath);
				arrayList = this.parser.parseBookListFromArray(response);
			} else {
				if (arrayList.size() > 0) {
					fileCache.writeStringToFile(filePath, response);
				}
			}
		} else {
			String response = fileCache.readFileText(filePath);
			arrayList = this.parser.parseBookListFromArray(response);
		}
		return arrayList;
	}

	/**
	 * 登录到服务器
	 */
	public final ReadingSettings login(String params) {
		// params is appended unchanged, so it must carry its own & separators and encoding.
		String url = loginUrl + params;
		String response = httpClient.fetch(url);
		// A null response returns null at once and is never handed to the parser.
		if (response == null) {
			return null;
		} else {
			return this.parser.parseUserInfo(response);
		}
	}

	/** 获取版本信息 */
	public final String getNewVersion(String params) {
		String url = newVersionUrl;
		// The raw response text is returned unparsed.
		return httpClient.fetch(url + params);
	}

	/** 获取客户端信息 */
	public final String getClientInfo(String params) {
		String url = clientInfoUrl;
		String response = httpClient.fetch(url + params);
		return this.parser.parseStatus(response);
	}

	/** 更新密码 */
	public final ServerConfig updatePassword(String params) {
		String url = "http://api.reader.example/app_hz_new/api2_app.php?act=updatepass";
		String response = httpClient.fetch(url + params);
		return this.parser.parseResponseStatus(response);
	}

	/**
	 * 如果所给的键尚未存在，则占用该键并返回true，否则返回false<br>
	 * 占用的键需通过release释放
	 */
	public final synchronized boolean tryAcquire(String key) {
		// Example: tryAcquire("k") stores k and returns true; a second tryAcquire("k") returns
		// false until release("k") removes it. Both methods lock this instance, so the check and
		// the put cannot interleave.
		boolean result = this.pendingRequests.containsKey(key);
		// 如果不存在，则创建
		if (!result) {
			this.pendingRequests.put(key, true);
		}
		return !result;
	}

	/** 释放该键 */
	public final synchronized void release(String key) {
		// Removing a key that is not held has no effect.
		this.pendingRequests.remove(key);
	}

	/** 缓存文件是否已超过一小时 */
	private boolean isStaleAfterHour(String filePath) {
		// 一个小时去更新
		return System.currentTimeMillis()
				- FileUtils.getLastModified(filePath) > 60 * 60 * 1000L;
	}

	/** 缓存文件是否已超过7天 */
	private boolean isStaleAfterWeek(String filePath) {
		// 一周去更新
		return System.currentTimeMillis()
				- FileUtils.getLastModified(filePath) > 60 * 60 * 24 * 7
				* 1000L;
	}

	/**
	 * 使用HTML模板和本地图片文件渲染一篇文章
	 * 
	 * @param article
	 *            要渲染的文章
	 * @param context
	 *            上下文
	 * @param articleId
	 *            文章id
	 */
	public final synchronized RenderedArticle renderArticle(Article article,
			Context context, String articleId) {
		// The whole render holds this repository's lock, the same one tryAcquire and release use,
		// so those calls wait while an article renders.
		List imageUrls = article.getImages();
		String templateId = article.getTemplateId();
		String templateVersion = article.getTemplateVersion();
		String filePath = AppPaths.getTempHtmlPath(templateId + templateVersion);
		FileUtils.readFileText(filePath);
		// The template text comes from the bundled asset named here.
		String templateHtml = FileUtils.readAssetText(context,
				"temphtml_116");
		ArticleLink link = localizeArticle(templateHtml);
		// This object is returned even when the template fails to parse; then only articleId is
		// set, and html and htmlImages stay null.
		RenderedArticle renderedArticle = new RenderedArticle(this);
		renderedArticle.articleId = articleId;
		if (link != null) {
			// htmlImages maps each image not yet on disk from its address to the path it should be
			// saved at, so the caller can download the images and render again.
			renderedArticle.htmlImages = new HashMap();
			String data = article.getContent();
			for (int k = 0; k < imageUrls.size(); k++) {
				String imageUrl = (String) imageUrls.get(k);
				String filePathTmp = AppPaths.getPicCachePathForUrl(imageUrl);
				File f = new File(filePathTmp);
				// String.replace swaps every occurrence, so an image that appears twice in the
				// content is redirected in both places.
				if (f.exists()) {
					data = data.replace(imageUrl, filePathTmp);
				} else {
					// 图片尚未下载时先显示加载中的占位图
					data = data.replace(imageUrl,
							"file:///android_asset/article_html_content_loading.png");
					renderedArticle.htmlImages.put(imageUrl, filePathTmp);
					Log.e("info", "load url:" + imageUrl);
					Log.e("info", "load filePath:" + filePathTmp);
				}
			}
			String html = link.getTemplateHtml();
			// The font size from PrefsHelper.loadFontSize gets a px suffix, so 18 becomes "18px".
			html = html.replace("{font_size}",
					PrefsHelper.loadFontSize(context) + "px");
			html = html.replace("{title}", article.getListTitle());
			html = html.replace("{tags}", article.getTags());
			// {content} receives the body with its image addresses already rewritten above.
			html = html.replace("{content}", data);
			Log.e("info", "data:" + data);
			renderedArticle.html = html;
			return renderedArticle;
		}
		return renderedArticle;
	}

	/** 从模板HTML中，本地化 */
	private synchronized ArticleLink localizeArticle(String templateHtml) {
		// 解析图文模板
		ArticleLink articleLink = parser.parseTuwenTemplate(templateHtml);
		if (articleLink != null) {
			String html = articleLink.getTemplateHtml();
			String cssUrl = articleLink.getTemplateImages();
			// Without a stylesheet address, the parsed template is returned unchanged.
			if (cssUrl != null) {
				// The local copy is named by AppPaths.getMd5Key of its address, so each distinct
				// stylesheet is stored once and reused by later articles.
				String temlpateFile = AppPaths
						.getTemplateArticleDir(AppPaths.getMd5Key(cssUrl));
				File tmpFile = new File(temlpateFile);
				// 不存在本地css则从网络获取
				if (!tmpFile.exists()) {
					temlpateFile = fileCache.downloadFile(cssUrl, temlpateFile);
				}
				// If the download yields null, the template keeps the remote address.
				if (temlpateFile != null) {
					html = html.replace(cssUrl, temlpateFile);
					articleLink.setTemplateHtml(html);
				}
			}
		}
		return articleLink;
	}

	/** 下载和获取一篇文章 */
	public final Article getArticle(BookInfo bookInfo) {
		// Cached articles never expire: a file at this path is parsed without any network call.
		String filePath = AppPaths.getArticleCachePath(
				bookInfo.getCategoryId(), bookInfo.getBookId());
		String response = fileCache.readFileText(filePath);
		Article article = null;
		if (response == null) {
			// 请求文章详细地址
			response = httpClient.fetch(bookInfo.getContentUrl());
			article = this.parser.parseTuwenArticle(response);
			// Only an article whose title is longer than 10 characters is cached. An article with
			// an 8-character title is returned but fetched again on the next call.
			if (article != null && article.getTitle() != null
					&& article.getTitle().length() > 10) {
				fileCache.writeStringToFile(filePath, response);
			}
		} else {
			article = this.parser.parseTuwenArticle(response);
		}
		return article;
	}
}
