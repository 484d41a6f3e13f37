/*
 * Drives the EPUB reader the way a user reaches it. A downloaded magazine is put on the shelf, its
 * row is tapped, and the reader screen that opens is used. Page turns come from taps sent straight
 * to a chapter page's touch interception. The script's report of the content width is simulated
 * through the page's web client, since no script runs under Robolectric. Other tests cover the
 * table-of-contents parser, the toolbar (font, theme, chapter slider, bookmarks), the side panel,
 * and the picture viewer that a tapped image opens.
 */
package com.bratevel.reader.epub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.db.TaskStore;
import com.bratevel.reader.model.ChapterProgress;
import com.bratevel.reader.model.ShelfGroup;
import com.bratevel.reader.ui.BookshelfTest;
import com.bratevel.reader.ui.FindPicActivity;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EpubReaderTest {

	/** The reader as the shelf opens a downloaded EPUB magazine. */
	static EpubReaderActivity open() throws Exception {
		// The file on disk is named .pdf, but its contents are the EPUB sample; the magazine_epub
		// type is what sends it to the EPUB reader.
		Device.shelve("104", "旅行画报", "magazine_epub", "/magazine.pdf", "magazine.epub");
		Activity main = Device.start();
		Device.click(BookshelfTest.row(main, 0));
		// The shelf finishes itself when it opens the reader, so the test waits for that before
		// taking the started screen.
		Device.until(() -> main.isFinishing());
		EpubReaderActivity reader = Device.next(EpubReaderActivity.class);
		Device.settle(5);
		return reader;
	}

	static ControlLayout control(EpubReaderActivity reader) {
		return (ControlLayout) reader.findViewById(R.id.epub_reader_control);
	}

	/** The chapter's page has loaded and its script reported the width: pages of the screen's width. */
	static EpubPageView loaded(EpubReaderActivity reader, int chapter, int pages) {
		EpubPageView page = control(reader).getPage(chapter);
		// The URL carries the content width. With a width of pages times the thumb width, for
		// example 3 × thumbWidth, the chapter is split into 3 pages.
		new PageWebClient(page.webView, (byte) 0).shouldOverrideUrlLoading(page.webView, "file:///openUrl=" + pages * AppPaths.thumbWidth);
		return page;
	}

	static String pageText(EpubPageView page) {
		return ((TextView) page.findViewById(R.id.epub_webview_tv_page)).getText().toString();
	}

	/** A tap on the chapter page, which watches the touches its web view receives. */
	static void tap(EpubPageView page, float x) {
		long t = SystemClock.uptimeMillis();
		// The events go to onInterceptTouchEvent directly, which is where the page watches taps;
		// dispatching them through the web view is not needed.
		page.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
		page.onInterceptTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 200, 0));
		// apart enough not to make a double tap
		Device.settle(3);
	}

	@Test
	public void tableOfContentsIsReadInOrder() throws Exception {
		File dir = new File(AppPaths.getMagRootDir() + "toc");
		FileUtils.deleteDirectory(dir.getPath());
		// The parser is fed an unzipped copy of the same sample, in a directory cleared first so
		// old files do not mix in.
		new com.bratevel.reader.util.ZipHelper().unzip(new File("stubs/server/files/magazine.epub"), dir);
		ArrayList chapters = TocParser.parse(dir + "/toc.ncx");
		assertEquals(4, chapters.size());
		ShelfGroup second = (ShelfGroup) chapters.get(1);
		assertEquals("第一章 春", second.getLabel());
		assertEquals("chapter1.html", second.getSrc());
		// The chapter number is the 1-based position as a string: the second entry gives "2".
		assertEquals("2", second.getChapterNumber());
	}

	@Test
	public void opensTheFirstChapterAndTurnsPagesAndChapters() throws Exception {
		EpubReaderActivity reader = open();
		EpubPageView cover = control(reader).getPage(0);
		// Chapter 0 is the cover, loaded as generated HTML that shows cover.jpg.
		assertTrue(shadowOf(cover.webView).getLastLoadDataWithBaseURL().data.contains("cover.jpg"));
		EpubPageView first = loaded(reader, 1, 3);
		assertEquals("第一章 春", ((TextView) first.findViewById(R.id.epub_webview_layout_title)).getText().toString());

		// gotoPage counts from 1, so page 2 is chapter index 1, which loaded() then fills with 3
		// pages.
		control(reader).gotoPage(2);
		Device.settle(5);
		first = loaded(reader, 1, 3);
		assertEquals("本篇还剩2页", pageText(first));
		// Under Robolectric the page may have no laid-out width; 480 then stands for it, and taps
		// 5 px from either edge select next or previous.
		int width = first.getWidth() > 0 ? first.getWidth() : 480;
		tap(first, width - 5);
		assertEquals("本篇还剩1页", pageText(first));
		tap(first, 5);
		assertEquals("本篇还剩2页", pageText(first));
		// Starting from "2 pages left", three right taps go to the second page, then the third,
		// then past the end into chapter index 2.
		tap(first, width - 5);
		tap(first, width - 5);
		tap(first, width - 5);
		assertEquals(2, control(reader).getCurrentIndex());
		control(reader).gotoPage(4);
		Device.settle(5);
		// The last chapter gets a single page, so one right tap runs past the final chapter and
		// shows the toast.
		loaded(reader, 3, 1);
		tap(control(reader).getPage(3), width - 5);
		assertEquals("最后一篇!", Device.toast());
	}

	@Test
	public void toolbarChangesFontThemeChapterAndKeepsBookmarks() throws Exception {
		EpubReaderActivity reader = open();
		ToolView tools = (ToolView) reader.findViewById(R.id.epub_reader_toolview);
		// A touch start shows the toolbar, which the buttons below need.
		reader.onTouchStart();
		assertEquals(View.VISIBLE, tools.getVisibility());
		Device.click(tools.findViewById(R.id.toolview_iv_font));
		View font = shadowOf(Device.app()).getLatestPopupWindow().getContentView();
		Device.click(font.findViewById(R.id.toolfont_tv_big));
		// One step is 1px. From 16px, one tap on big gives 17, and two taps on small give 15.
		assertEquals("17px", ((TextView) font.findViewById(R.id.toolfont_tv_size)).getText().toString());
		Device.click(font.findViewById(R.id.toolfont_tv_small));
		Device.click(font.findViewById(R.id.toolfont_tv_small));
		assertEquals("15px", ((TextView) font.findViewById(R.id.toolfont_tv_size)).getText().toString());

		Device.click(tools.findViewById(R.id.toolview_iv_bg));
		View themes = shadowOf(Device.app()).getLatestPopupWindow().getContentView();
		// The second theme child selects the drawable that is checked next; the choice is kept in
		// preferences.
		Device.click(((android.view.ViewGroup) themes.findViewById(R.id.epub_tool_bg_layout)).getChildAt(1));
		assertEquals(R.drawable.epub_bg_huangse, com.bratevel.reader.util2.PrefsHelper.loadBgStyleId(reader));

		// onSelect only updates the info text. onReset then moves the reader to the selected
		// chapter: selection 3 lands on index 2.
		tools.onSelect(3);
		assertTrue(((TextView) tools.findViewById(R.id.toolview_tv_pageinfo)).getText().toString().contains("第二章 夏\n第3篇"));
		tools.onReset();
		Device.settle(5);
		assertEquals(2, control(reader).getCurrentIndex());

		loaded(reader, 2, 2);
		Device.click(tools.findViewById(R.id.toolview_iv_mark));
		assertEquals(1, new TaskStore(reader).query("104").size());
		// another book has a bookmark at the same place: it is its own and stays
		ChapterProgress other = (ChapterProgress) new TaskStore(reader).query("104").get(0);
		other.setEpubId("201");
		assertEquals(1, new TaskStore(reader).toggle(other));
		Device.click(tools.findViewById(R.id.toolview_iv_mark));
		assertEquals(0, new TaskStore(reader).query("104").size());
		assertEquals(1, new TaskStore(reader).query("201").size());

		Device.click(tools.findViewById(R.id.toolview_iv_bookshelf));
		assertTrue(reader.isFinishing());
	}

	@Test
	public void sidePanelGoesToChaptersAndBookmarks() throws Exception {
		EpubReaderActivity reader = open();
		ToolView tools = (ToolView) reader.findViewById(R.id.epub_reader_toolview);
		reader.onTouchStart();
		Device.click(tools.findViewById(R.id.toolview_iv_menu));
		assertEquals(View.VISIBLE, reader.sidePanel.getVisibility());
		// a touch on the page while the panel is open, before any other touch, is held back
		long t = SystemClock.uptimeMillis();
		// The first touch while the panel is open is consumed and does not reach the pages.
		assertTrue(control(reader).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0)));
		ListView contents = (ListView) reader.findViewById(R.id.epub_reader_lv_contents);
		Device.click(contents.getAdapter().getView(3, null, contents));
		Device.settle(5);
		assertEquals(3, control(reader).getCurrentIndex());

		ChapterProgress mark = new ChapterProgress();
		mark.setEpubId("104");
		mark.setTitle("第一章 春");
		// A stored index of "2" opens chapter index 1, as checked below.
		mark.setCurrentIndex("2");
		mark.setProgress("0.5");
		mark.setTime("1781611234567");
		new TaskStore(reader).toggle(mark);
		reader.togglePanel(true);
		ListView marks = (ListView) reader.findViewById(R.id.epub_reader_lv_bookmarks);
		assertEquals(1, marks.getAdapter().getCount());
		// The bookmark time is shown with milliseconds after the seconds, so the stored value
		// ending in 567 prints as ":567".
		assertTrue(Device.texts(marks.getAdapter().getView(0, null, marks)).matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}:567\n.*"));
		Device.click(marks.getAdapter().getView(0, null, marks));
		Device.settle(5);
		assertEquals(1, control(reader).getCurrentIndex());

		reader.togglePanel(true);
		// The row's delete icon removes the bookmark from both the list and the store.
		Device.click(marks.getAdapter().getView(0, null, marks).findViewById(R.id.toolbookmark_iv_delete));
		assertEquals(0, marks.getAdapter().getCount());
		assertEquals(0, new TaskStore(reader).query("104").size());
	}

	@Test
	public void aPictureOpensTheViewerWhichSavesIt() throws Exception {
		EpubReaderActivity reader = open();
		control(reader).gotoPage(2);
		Device.settle(5);
		EpubPageView first = loaded(reader, 1, 3);
		String picture = FileUtils.getTempDirPath("104") + "/img_sea.png";
		// The tap counts as a picture only because the web view's hit test reports an image whose
		// URL points into the book's temp directory.
		shadowOf(first.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "file://" + picture));
		tap(first, 100);
		Intent viewer = shadowOf(reader).getNextStartedActivity();
		assertEquals(FindPicActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(viewer.getStringArrayListExtra("imgList").size() >= 2);

		Activity pictures = Device.launch(viewer);
		View tool = pictures.findViewById(R.id.find_pic_layout_tool);
		long t = SystemClock.uptimeMillis();
		View image = pictures.findViewById(R.id.find_pic_iv_content);
		// A single tap on the picture hides the tool bar.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 50, 0));
		Device.settle(5);
		assertEquals(View.INVISIBLE, tool.getVisibility());
		java.util.List<String> list = viewer.getStringArrayListExtra("imgList");
		int at = list.indexOf(viewer.getStringExtra("currImg"));
		// The swipe goes toward a neighbour that exists. From the first picture it runs from 300
		// to 20 and shows index 1; otherwise it runs from 20 to 300 and shows the previous
		// picture.
		float from = at == 0 ? 300 : 20, to = at == 0 ? 20 : 300;
		t = SystemClock.uptimeMillis();
		pictures.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
		pictures.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
		pictures.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 200, 0));
		Device.settle(3);
		File shown = new File(list.get(at == 0 ? 1 : at - 1));
		Device.click(pictures, R.id.find_pic_iv_download);
		assertEquals("下载图片成功", Device.toast());
		// Saving writes a byte-identical copy, under the same file name, into bratevel_pic on the
		// SD card.
		assertArrayEquals(Files.readAllBytes(shown.toPath()),
				Files.readAllBytes(new File(AppPaths.getSdCardPath() + "/bratevel_pic/" + shown.getName()).toPath()));
	}
}
