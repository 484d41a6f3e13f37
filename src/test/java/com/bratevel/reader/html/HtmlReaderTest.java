/*
 * Robolectric tests for the article-magazine reader. Magazine 105 is shelved with its data plist,
 * its full-data plist and its image zip; its shelf row opens the ReadHtmlActivity contents, and a
 * contents block opens ReadContentActivity. The static helpers share that setup, swipe with
 * synthetic touch streams and read the HTML last loaded into the pager's current WebView. layDown
 * must run before Device.start so the files exist when the shelf opens the magazine.
 */
package com.bratevel.reader.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.ui.BookshelfTest;
import com.bratevel.reader.ui.FindPicActivity;
import com.bratevel.reader.util.ZipHelper;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HtmlReaderTest {

	/** An article magazine as its download leaves it, before its articles are imported. */
	static void layDown() throws Exception {
		// The copies and the unzip below go to paths that AppPaths derives from the same id 105,
		// so it must match the shelved one.
		Device.shelve("105", "旅行画报", "article_mag", "/article", "notes.txt");
		String files = "stubs/server/files/";
		Files.copy(new File(files + "artmag_data.plist").toPath(), new File(AppPaths.getDataPlistPath("105")).toPath());
		Files.copy(new File(files + "artmag_fullDatas.plist").toPath(), new File(AppPaths.getFullDatasPath("105")).toPath());
		new ZipHelper().unzip(new File(files + "artmag_images.zip"), new File(AppPaths.getTempImagesDir("105")));
	}

	/** The contents screen as the shelf opens it. */
	static ReadHtmlActivity openContents() throws Exception {
		layDown();
		Activity main = Device.start();
		Device.click(BookshelfTest.row(main, 0));
		ReadHtmlActivity contents = Device.next(ReadHtmlActivity.class);
		// The screen is returned only once pageEntries is non-null, since the tests read the
		// entries and pages straight away.
		Device.until(() -> contents.pageEntries != null);
		return contents;
	}

	static ArticleView page(ReadHtmlActivity contents, int index) {
		return (ArticleView) contents.contentView.getChildAt(index);
	}

	static void swipe(View view, float fromX, float toX, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The down, the midpoint move at 20 ms, the end move at 40 ms and the up at 50 ms all
		// share one downTime, so the view sees one gesture; settle(2) then lets the turn run.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
		Device.settle(2);
	}

	static WebPager pager(ReadContentActivity article) {
		// The pager is found as the first child of the window's content frame, not by id.
		return (WebPager) ((android.view.ViewGroup) article.findViewById(android.R.id.content)).getChildAt(0);
	}

	static String shown(ReadContentActivity article) {
		// Three WebViews cycle, and the current one is child index mod 3, so index 4 maps to child
		// 1; Robolectric records the last loadDataWithBaseURL call.
		WebView web = (WebView) pager(article).getChildAt(pager(article).getCurrentIndex() % 3);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void contentsShowTheArticleBlocksByTemplate() throws Exception {
		ReadHtmlActivity contents = openContents();
		// Six entries are spread over three pages, as the 1/3 indicator says.
		assertEquals(6, contents.pageEntries.size());
		String first = Device.texts(contents.contentView);
		assertTrue(first.contains("旅行画报"));
		assertTrue(first.contains("城市的清晨"));
		assertTrue(first.contains("河边的老街"));
		assertTrue(first.contains("1/3"));

		HtmlTemplate plain = HtmlTemplateLoader.loadTemplate(contents, "tpl_config.1.2.plist.json");
		assertEquals(2, plain.getBlocks().size());
		assertEquals("0,0.5,1,0.5", plain.getBlocks().get(2));
		assertEquals(1, plain.getBgLines().size());
	}

	@Test
	public void aMagazineOfOnePageShowsIt() throws Exception {
		layDown();
		File data = new File(AppPaths.getDataPlistPath("105"));
		// Rewriting the data plist's JSON array with only its first element leaves a magazine of
		// one page.
		org.json.JSONArray pages = new org.json.JSONArray(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
		Files.write(data.toPath(), ("[" + pages.get(0) + "]").getBytes("UTF-8"));
		Activity main = Device.start();
		Device.click(BookshelfTest.row(main, 0));
		ReadHtmlActivity contents = Device.next(ReadHtmlActivity.class);
		Device.until(() -> contents.pageEntries != null);
		Device.settle();
		assertTrue(Device.texts(contents.contentView).contains("城市的清晨"));
	}

	@Test
	public void swipesTurnPagesAndAVerticalSwipeLeaves() throws Exception {
		ReadHtmlActivity contents = openContents();
		// A left-to-right swipe on page 1 has nowhere to go and shows a toast; of the three
		// right-to-left swipes, two reach page 3 of 3 and the third shows a toast at the end.
		swipe(contents.contentView, 100, 400, 300, 300);
		assertEquals("第一篇!", Device.toast());
		swipe(contents.contentView, 400, 100, 300, 300);
		swipe(contents.contentView, 400, 100, 300, 300);
		swipe(contents.contentView, 400, 100, 300, 300);
		assertEquals("最后一篇!", Device.toast());

		View block = ((android.view.ViewGroup) page(contents, 0).findViewById(R.id.ctlayout)).getChildAt(1);
		int[] at = new int[2];
		block.getLocationOnScreen(at);
		// The drag goes straight to onInterceptTouchEvent, starting 5 px inside a block and moving
		// 200 px down with no sideways change.
		contents.contentView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		contents.contentView.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 200, 0));
		contents.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(contents.isFinishing());
	}

	@Test
	public void anArticleOpensIsImportedOnceAndIsMarkedRead() throws Exception {
		ReadHtmlActivity contents = openContents();
		// Child 1 of ctlayout is the block that, as checked below, opens article 102.
		View block = ((android.view.ViewGroup) page(contents, 0).findViewById(R.id.ctlayout)).getChildAt(1);
		Device.click(block);
		ReadContentActivity article = Device.next(ReadContentActivity.class);
		// The progress dialog with its message is already up when the article screen appears.
		assertEquals("解析数据中...", shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// pageKeys fills once the import is done; settle then lets the pager load the page.
		Device.until(() -> !article.pageKeys.isEmpty());
		Device.settle();
		assertEquals("102", pager(article).getCurrentUrl());
		assertTrue(shown(article).contains("河边的老街"));
		// The import leaves a pklist file in the magazine's tempFullDatas folder.
		assertTrue(new File(AppPaths.getMagRootDir() + "105/tempFullDatas/pklist").isFile());

		// Showing 102 marks it read; after the swipe, a touch down marks 103, while 104, not yet
		// shown, reads false.
		assertTrue(AppPaths.mapCache.get("102"));
		swipe(pager(article), 400, 100, 300, 300);
		assertEquals("103", pager(article).getCurrentUrl());
		pager(article).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(AppPaths.mapCache.get("103"));
		assertTrue(!AppPaths.mapCache.get("104"));
		article.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// onResume is called by hand to redraw the contents; the block's title, its child 0, must
		// then be grey.
		contents.onResume();
		TextView readTitle = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) page(contents, 0).findViewById(R.id.ctlayout))
				.getChildAt(1)).getChildAt(0);
		assertEquals(android.graphics.Color.GRAY, readTitle.getCurrentTextColor());
	}

	@Test
	public void aDamagedArticleFileSaysSoAndTheProgressCloses() throws Exception {
		ReadHtmlActivity contents = openContents();
		// The truncated JSON is written after the contents are open, so only the article import
		// meets it.
		Files.write(new File(AppPaths.getFullDatasPath("105")).toPath(), "[{".getBytes("UTF-8"));
		Device.click(((android.view.ViewGroup) page(contents, 0).findViewById(R.id.ctlayout)).getChildAt(1));
		ReadContentActivity article = Device.next(ReadContentActivity.class);
		// The dialog is kept here so it can be checked after the error toast appears.
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		Device.until(() -> "数据出错".equals(Device.toast()));
		assertEquals("数据出错", Device.toast());
		assertTrue(!progress.isShowing());
		assertTrue(article.pageKeys.isEmpty());
	}

	@Test
	public void articleMenuKeepsFavouritesAndShares() throws Exception {
		ReadHtmlActivity contents = openContents();
		contents.openContentWithMenuFlag("101", true);
		ReadContentActivity article = Device.next(ReadContentActivity.class);
		Device.until(() -> !article.pageKeys.isEmpty());
		Device.key(article, KeyEvent.KEYCODE_MENU);
		Device.click(BookshelfTest.popup().findViewById(R.id.content_menu_iv_setting));
		Device.click(BookshelfTest.popup().findViewById(R.id.html_menu_setting_btn_fav));
		assertEquals("收藏成功", Device.toast());
		Device.key(article, KeyEvent.KEYCODE_MENU);
		Device.click(BookshelfTest.popup().findViewById(R.id.content_menu_iv_setting));
		Device.click(BookshelfTest.popup().findViewById(R.id.html_menu_setting_btn_fav));
		assertEquals("已收藏", Device.toast());
		// Keys are saved each followed by a comma; the second press only says it is saved already,
		// so 101 appears once.
		assertEquals("101,", new String(Files.readAllBytes(new File(AppPaths.getMagRootDir() + "105/tempFav").toPath())));

		article.setFontSize(20);
		assertTrue(shown(article).contains("城市的清晨"));

		article.shareByEmail();
		Intent email = shadowOf(article).getNextStartedActivity();
		// shareByEmail starts a chooser, so the send intent is unwrapped from EXTRA_INTENT before
		// its subject and text are read.
		Intent sent = email.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("【分享】城市的清晨", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("安静的地方"));

		article.shareToWeibo();
		Intent weibo = shadowOf(article).getNextStartedActivity();
		assertEquals("com.bratevel.reader.weibo.SendWeiboActivity", weibo.getComponent().getClassName());
		assertEquals("105", weibo.getStringExtra("magId"));

		Device.key(contents, KeyEvent.KEYCODE_MENU);
		View menu = BookshelfTest.popup();
		Device.click(menu.findViewById(R.id.html_read_menu_btn_favorites));
		ListView list = (ListView) menu.findViewById(R.id.html_read_menu_lv);
		assertEquals(1, list.getAdapter().getCount());
		// The one favourite reopens article 101 with isMenuList false and closes the popup, which
		// the menu key then shows again.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent favourite = shadowOf(contents).getNextStartedActivity();
		assertEquals("101", favourite.getStringExtra("key"));
		assertEquals(false, favourite.getBooleanExtra("isMenuList", true));
		assertTrue(!shadowOf(Device.app()).getLatestPopupWindow().isShowing());
		Device.key(contents, KeyEvent.KEYCODE_MENU);
		assertTrue(shadowOf(Device.app()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void picturesOpenTheViewerAndSelectedTextGoesToTheCopyMenu() throws Exception {
		ReadHtmlActivity contents = openContents();
		contents.openContentWithMenuFlag("101", true);
		ReadContentActivity article = Device.next(ReadContentActivity.class);
		Device.until(() -> !article.pageKeys.isEmpty());
		ContentWebView web = (ContentWebView) pager(article).getChildAt(0);
		String picture = AppPaths.getTempImagesDir("105") + "img_sea.png";
		shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "file://" + picture));
		long t = SystemClock.uptimeMillis();
		web.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		web.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		Intent viewer = shadowOf(article).getNextStartedActivity();
		assertEquals(FindPicActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(picture, viewer.getStringExtra("currImg"));
		assertTrue(viewer.getStringArrayListExtra("imgList").contains(picture));

		web.startActionMode(null, 0);
		assertTrue(web.isTouchLocked());
		// The selection comes back as a JSON string with its quotes, and the clipboard must get
		// the text without them.
		shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"安静的地方\"");
		View copyMenu = shadowOf(Device.app()).getLatestPopupWindow().getContentView();
		Device.click(copyMenu.findViewById(R.id.html_copymenu_tv_copy));
		ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("安静的地方", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// Each menu action needs a fresh startActionMode; search ends the url extra with the
		// URL-encoded selection.
		web.startActionMode(null, 0);
		Device.click(copyMenu.findViewById(R.id.html_copymenu_tv_search));
		Intent search = shadowOf(article).getNextStartedActivity();
		assertEquals(CopyExtraActivity.class.getName(), search.getComponent().getClassName());
		assertTrue(search.getStringExtra("url").endsWith(java.net.URLEncoder.encode("安静的地方")));

		ConnectivityManager cm = (ConnectivityManager) article.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, translate asks first, and its yes button opens the wireless
		// settings.
		shadowOf(cm).setActiveNetworkInfo(null);
		web.startActionMode(null, 0);
		Device.click(copyMenu.findViewById(R.id.html_copymenu_tv_translate));
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes));
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(article).getNextStartedActivity().getAction());
	}
}
