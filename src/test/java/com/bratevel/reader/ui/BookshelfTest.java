/*
 * Robolectric tests that drive the main shelf screen through the Device helper and check what it
 * shows and which activities it starts. Items are put on the shelf with Device.shelve before
 * Device.start, so each test builds its own shelf. The static helpers locate the shelf view, its
 * rows, the title text, the latest popup and the latest dialog, and other tests reuse them. Saved
 * state such as the grid/list style and the chosen category is checked by launching a fresh
 * MainActivity, so the order is: change the setting, then relaunch, then assert.
 */
package com.bratevel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.database.RecordDatabase;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

	/**
	 * The shelf is the first child of the bookshelf_layout_sl container, and the style flip swaps
	 * that child between a GridView and a ListView. Callers therefore fetch it again after each
	 * flip instead of keeping a reference.
	 */
	public static AbsListView shelf(Activity main) {
		ViewGroup scroll = (ViewGroup) main.findViewById(R.id.bookshelf_layout_sl);
		return (AbsListView) scroll.getChildAt(0);
	}

	/**
	 * Uses the laid-out child when the list has more than position children; otherwise asks the
	 * adapter for a fresh view with no recycled view. For example, row(main, 0) on a list with no
	 * children yet gives getView(0, null, list), and clicks on it rely on listeners the adapter
	 * sets.
	 */
	public static View row(Activity main, int position) {
		AbsListView list = shelf(main);
		return list.getChildCount() > position ? list.getChildAt(position) : list.getAdapter().getView(position, null, list);
	}

	static String title(Activity main) {
		return ((TextView) main.findViewById(R.id.bookshelf_tv_title)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call looks at the next started
	 * activity. It yields null when nothing was started, which the "no app can open this" case
	 * relies on.
	 */
	static String opened(Activity main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * The latest popup of the whole application, so menu panels opened from any activity are found
	 * here.
	 */
	public static View popup() {
		return shadowOf(Device.app()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Text that Device.texts gathers from the latest dialog's decor view; callers check for a
	 * fragment with contains.
	 */
	static String dialogText() {
		return Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/**
	 * Two items give the "全部(2本)" title; the grid is the default style. The bottom book tab
	 * switches to a list and saves style 1, which a relaunch restores. Picking a built-in category
	 * filters the shelf, and that choice also survives a relaunch.
	 */
	@Test
	public void startShowsTheShelfAndFlipsGridAndList() throws Exception {
		Device.shelve("101", "城市周刊", "magazine", "/issue.pdf", "magazine.pdf");
		Device.shelve("201", "山居笔记", "book", "/book.pdf", "book.pdf");
		Activity main = Device.start();
		assertEquals(MainActivity.class, main.getClass());
		assertEquals("全部(2本)", title(main));
		assertEquals(2, shelf(main).getAdapter().getCount());
		assertTrue(shelf(main) instanceof android.widget.GridView);

		Device.click(main, R.id.activity_main_bottom_book_layout);
		assertTrue(shelf(main) instanceof ListView);
		assertEquals(1, PrefsHelper.loadBookshelfStyle(main));
		Activity again = Device.launch(new Intent(main, MainActivity.class));
		assertTrue(shelf(again) instanceof ListView);

		Device.click(again, R.id.activity_main_bottom_category_layout);
		ListView list = (ListView) again.findViewById(R.id.category_lv_content);
		// The first row of the category list is itself a ListView of the built-in categories;
		// position 2 is the book entry and position 1 the magazine entry.
		ListView builtIn = (ListView) list.getAdapter().getView(0, null, list);
		builtIn.getAdapter().getView(2, null, builtIn).findViewById(R.id.category_local_item_title).performClick();
		assertEquals("图书(1本)", title(again));
		// Finishing first means the next launch must read the category back from what was saved.
		again.finish();
		assertEquals("图书(1本)", title(Device.launch(new Intent(main, MainActivity.class))));
	}

	@Test
	public void aCategoryPickedAfterAFlipKeepsTheStyle() throws Exception {
		Device.shelve("201", "山居笔记", "book", "/book.pdf", "book.pdf");
		Activity main = Device.start();
		Device.click(main, R.id.activity_main_bottom_book_layout);
		assertTrue(shelf(main) instanceof ListView);
		// A long click enters edit mode and a click then selects the row. Move with no custom
		// category yet only gives the "create a category first" toast.
		row(main, 0).performLongClick();
		Device.click(row(main, 0));
		Device.click(main, R.id.bookshelf_btn_move);
		assertEquals("请先新建分类", Device.toast());
		ListView list = (ListView) main.findViewById(R.id.category_lv_content);
		ListView builtIn = (ListView) list.getAdapter().getView(0, null, list);
		builtIn.getAdapter().getView(2, null, builtIn).findViewById(R.id.category_local_item_title).performClick();
		assertEquals("图书(1本)", title(main));
		assertTrue(shelf(main) instanceof ListView);
	}

	@Test
	public void itemsOpenInTheReaderOfTheirType() throws Exception {
		Device.shelve("101", "城市周刊", "magazine", "/issue.pdf", "magazine.pdf");
		Activity main = Device.start();
		Device.click(row(main, 0));
		Intent pdf = shadowOf(main).getNextStartedActivity();
		assertEquals("com.bratevel.reader.pdf.PdfReaderActivity", pdf.getComponent().getClassName());
		assertTrue(new File(pdf.getStringExtra("filename")).isFile());

		// Each row holds the id, type, remote path, sample file and the class of the reader that a
		// tap must start.
		String[][] kinds = { { "406", "class", "/lesson.mp4", "sample.mp4", "com.bratevel.reader.ui.PlayerVedioActivity" },
				{ "105", "article_mag", "/article", "notes.txt", "com.bratevel.reader.html.ReadHtmlActivity" },
				{ "301", "mp3", "/audio.mp3", "sample.mp3", "com.bratevel.reader.mp3.ActivityMp3Reader" },
				{ "401", "d_book", "/lecture.pdf", "book.pdf", "com.bratevel.reader.pdf.PdfReaderActivity" } };
		for (String[] kind : kinds) {
			// The value shelve returns goes to delete first, so each kind starts from a fresh
			// record.
			new DownloadStore(main).delete(Device.shelve(kind[0], kind[0], kind[1], kind[2], kind[3]));
			Device.shelve(kind[0], kind[0], kind[1], kind[2], kind[3]);
			// Switching tabs and then relaunching reloads the shelf, so the one item of this kind
			// sits at row 0.
			Device.click(main, R.id.activity_main_bottom_category_layout);
			Device.click(main, R.id.activity_main_bottom_book_layout);
			main = Device.launch(new Intent(main, MainActivity.class));
			Device.click(row(main, 0));
			assertEquals(kind[4], opened(main));
			// Removing the item again keeps row 0 free for the next kind.
			new DownloadStore(main).delete(Device.shelve(kind[0], kind[0], kind[1], kind[2], kind[3]));
		}
	}

	@Test
	public void otherFilesGoToAnOutsideAppOrSaySoAndEpubsAreUnzipped() throws Exception {
		// A text file of type "class" has no in-app reader. With no app registered for ACTION_VIEW
		// the tap starts nothing and shows a toast.
		Device.shelve("407", "课程笔记", "class", "/notes.txt", "notes.txt");
		Activity main = Device.start();
		Device.click(row(main, 0));
		assertNull(opened(main));
		assertEquals("无相关应用可打开此类型文件", Device.toast());

		Intent view = new Intent(Intent.ACTION_VIEW);
		view.setDataAndType(android.net.Uri.fromFile(new File(AppPaths.buildMagPath("407", "/notes.txt"))), "text/plain");
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new android.content.pm.ActivityInfo();
		viewer.activityInfo.packageName = "viewer";
		viewer.activityInfo.name = "viewer.Text";
		// Registering a resolver for that exact file URI and MIME type makes the same tap hand the
		// file to an outside app.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, viewer);
		Device.click(row(main, 0));
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

		new DownloadStore(main).delete(Device.shelve("407", "课程笔记", "class", "/notes.txt", "notes.txt"));
		// An epub is saved under a .pdf path. A tap unzips it and finishes the shelf before
		// EpubReaderActivity starts, so the test waits for isFinishing and then checks that the
		// unzip folder holds toc.ncx.
		Device.shelve("104", "旅行画报", "magazine_epub", "/magazine.pdf", "magazine.epub");
		Activity shelf = Device.launch(new Intent(main, MainActivity.class));
		Device.click(row(shelf, 0));
		Device.until(() -> shelf.isFinishing());
		Intent epub = shadowOf(shelf).getNextStartedActivity();
		assertEquals("com.bratevel.reader.epub.EpubReaderActivity", epub.getComponent().getClassName());
		assertTrue(new File(epub.getStringExtra("epub_unzip"), "toc.ncx").isFile());
	}

	@Test
	public void editModeSelectsMovesAndDeletes() throws Exception {
		Device.shelve("101", "城市周刊", "magazine", "/issue.pdf", "magazine.pdf");
		Device.shelve("201", "山居笔记", "book", "/book.pdf", "book.pdf");
		// The custom category exists before start, so the move popup lists it at position 0.
		new DownloadStore(Device.app()).insertCustomType("收藏");
		Activity main = Device.start();
		row(main, 0).performLongClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.bookshelf_btn_move).getVisibility());
		Device.click(row(main, 0));
		assertEquals("已选中1本", title(main));

		Device.click(main, R.id.bookshelf_btn_move);
		ListView categories = (ListView) popup().findViewById(R.id.bookshelf_move_lv_content);
		categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
		Device.settle(2);
		assertEquals("收藏(1本)", title(main));
		// The id of the moved item is taken from AppPaths.items, which now holds the one item in
		// "收藏".
		String moved = ((com.bratevel.reader.model.BookDetail) AppPaths.items.get(0)).getId();

		// Back leaves selection mode; the edit button then shows the per-row delete icons.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Device.click(main, R.id.bookshelf_btn_edit);
		Device.click(row(main, 0).findViewById(R.id.bookshelf_item_iv_del));
		assertTrue(dialogText().contains("确定删除《"));
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes));
		// Deletion of the files is awaited rather than assumed. Afterwards the store reports -1
		// for the id and the category count drops to 0.
		Device.until(() -> !new File(AppPaths.getMagRootDir() + moved).exists());
		assertEquals(-1, new DownloadStore(main).getDownloadState(moved));
		assertFalse(new File(AppPaths.getMagRootDir() + moved).exists());
		assertEquals("收藏(0本)", title(main));

		// The ok button ends edit mode and brings the edit button back.
		Device.click(main, R.id.bookshelf_btn_ok);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bookshelf_btn_edit).getVisibility());
	}

	@Test
	public void searchFindsTitlesAndCategoriesFilterTheShelf() throws Exception {
		Device.shelve("101", "城市周刊", "magazine", "/issue.pdf", "magazine.pdf");
		Device.shelve("201", "山居笔记", "book", "/book.pdf", "book.pdf");
		Activity main = Device.start();
		((EditText) main.findViewById(R.id.bookshelf_et_search)).setText("山居");
		Device.click(main, R.id.bookshelf_iv_search);
		assertEquals("全部(1本)", title(main));

		Device.click(main, R.id.activity_main_bottom_category_layout);
		ListView list = (ListView) main.findViewById(R.id.category_lv_content);
		ListView builtIn = (ListView) list.getAdapter().getView(0, null, list);
		builtIn.getAdapter().getView(1, null, builtIn).findViewById(R.id.category_local_item_title).performClick();
		assertEquals("杂志(1本)", title(main));

		Device.click(main, R.id.activity_main_bottom_category_layout);
		EditText name = (EditText) main.findViewById(R.id.category_add_et_title);
		// One name repeats a built-in category and the other is nine characters long; both are
		// refused. The toast check after the loop sees only the last message, the 1 to 8 character
		// rule.
		for (String refused : new String[] { "杂志", "一二三四五六七八九" }) {
			name.setText(refused);
			Device.click(main, R.id.category_add_btn_ok);
			assertTrue(new DownloadStore(main).queryCustomTypes().isEmpty());
		}
		assertEquals("分类名称不能小于1或者大于8个字符", Device.toast());
		name.setText("收藏");
		Device.click(main, R.id.category_add_btn_ok);
		Device.settle(2);
		assertEquals("[收藏]", new DownloadStore(main).queryCustomTypes().toString());

		Device.click(main, R.id.category_btn_edit);
		// Custom categories follow the built-in block, so the first custom one is at position 2 of
		// the outer list.
		View custom = list.getAdapter().getView(2, null, list);
		// The first tap on modify opens the title field for editing, and the second saves the
		// typed name.
		Device.click(custom.findViewById(R.id.category_custom_item_modify));
		((EditText) custom.findViewById(R.id.category_custom_item_et_title)).setText("珍藏");
		Device.click(custom.findViewById(R.id.category_custom_item_modify));
		assertEquals("修改成功", Device.toast());
		assertEquals("[珍藏]", new DownloadStore(main).queryCustomTypes().toString());
		Device.click(main, R.id.category_btn_ok);

		custom = list.getAdapter().getView(2, null, list);
		Device.click(custom.findViewById(R.id.category_custom_item_title));
		assertEquals("珍藏(0本)", title(main));
		Device.click(main, R.id.activity_main_bottom_category_layout);
		Device.click(main, R.id.category_btn_edit);
		// In edit mode the delete icon removes the category right away, with no dialog, and the
		// store becomes empty again.
		Device.click(list.getAdapter().getView(2, null, list).findViewById(R.id.category_custom_item_del));
		assertTrue(new DownloadStore(main).queryCustomTypes().isEmpty());
		Device.click(main, R.id.activity_main_bottom_book_layout);
		assertEquals("全部(2本)", title(main));
	}

	@Test
	public void downloadsTabShowsTheQueueOrTheWayToTheStore() throws Exception {
		Activity main = Device.start();
		Device.click(main, R.id.activity_main_bottom_download_layout);
		assertEquals(View.VISIBLE, main.findViewById(R.id.download_layout_tostore).getVisibility());
		Device.click(main, R.id.download_btn_tostore);
		assertEquals(MainFragmentActivity.class.getName(), opened(main));
	}

	@Test
	public void storeButtonNeedsANetwork() throws Exception {
		Activity main = Device.start();
		Device.click(main, R.id.bookshelf_btn_webstore);
		assertEquals(MainFragmentActivity.class.getName(), opened(main));

		// With no active network the store button shows a dialog instead, and its yes button opens
		// the wireless settings.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Activity.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Device.click(main, R.id.bookshelf_btn_webstore);
		assertTrue(dialogText().contains("无法连接到网络"));
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes));
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void backLeavesEditModeThenAsksToExit() throws Exception {
		Activity main = Device.start();
		Device.click(main, R.id.bookshelf_btn_edit);
		// Back in edit mode is consumed (onKeyDown returns true) and only leaves edit mode; a
		// second back asks to exit.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.bookshelf_btn_edit).getVisibility());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(dialogText().contains("确定退出吗？"));
	}

	@Test
	public void updateCheckOffersTheNewVersionAndDownloadsIt() throws Exception {
		Activity main = Device.start();
		// The update check runs at start; "next time" closes the offer.
		Device.until(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(dialogText().contains("新版本2.0"));
		android.app.Dialog offer = ShadowDialog.getLatestDialog();
		Device.click(offer.findViewById(R.id.update_btn_nexttime));
		assertFalse(offer.isShowing());
		Device.key(main, KeyEvent.KEYCODE_MENU);
		Device.click(popup().findViewById(R.id.info_layout_toabout));
		Device.click(popup().findViewById(R.id.info_about_btn_update));
		// The check from the about panel must show a new dialog, so the wait compares it against
		// the earlier offer.
		Device.until(() -> ShadowDialog.getLatestDialog() != offer && dialogText().contains("新版本2.0"));
		assertTrue(dialogText().contains("新版本2.0"));
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.update_btn_down));
		// After download the dialog shows its install section, and the saved file is expected to
		// be 153 bytes long. Install then starts an intent with the package-archive type.
		Device.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.update_layout_install).getVisibility() == View.VISIBLE);
		assertEquals(153, new File(AppPaths.getAppRootDir() + "reader-2.0.apk?").length());
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.update_btn_install));
		assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
	}

	@Test
	public void menuKeyOpensHelpAboutAndShare() throws Exception {
		Activity main = Device.start();
		Device.key(main, KeyEvent.KEYCODE_MENU);
		// The first panel is kept and reused after the popup closes, so its buttons still work
		// when it is shown again.
		View panel = popup();
		assertTrue(shadowOf(Device.app()).getLatestPopupWindow().isShowing());
		// The menu key toggles the popup, and it works the same on the downloads tab.
		Device.key(main, KeyEvent.KEYCODE_MENU);
		assertFalse(shadowOf(Device.app()).getLatestPopupWindow().isShowing());
		Device.click(main, R.id.activity_main_bottom_download_layout);
		assertEquals(View.VISIBLE, main.findViewById(R.id.download_layout_tostore).getVisibility());
		Device.key(main, KeyEvent.KEYCODE_MENU);
		assertTrue(shadowOf(Device.app()).getLatestPopupWindow().isShowing());
		Device.click(panel.findViewById(R.id.info_layout_toshare));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

		Device.click(panel.findViewById(R.id.info_layout_toabout));
		// About replaces the popup content; back closes it, and Device.settle(5) runs before
		// checking.
		View about = popup();
		assertNotNull(about.findViewById(R.id.info_about_btn_update));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Device.settle(5);
		assertFalse(shadowOf(Device.app()).getLatestPopupWindow().isShowing());

		Device.click(panel.findViewById(R.id.info_layout_tohelp));
		View help = popup();
		assertNotNull(help.findViewById(R.id.help_viewgroup));
	}

	@Test
	public void closingTheShelfRecordsTheSession() throws Exception {
		Activity main = Device.start();
		// Finishing the shelf stores exactly one app record that has not been uploaded yet.
		main.finish();
		assertEquals(1, RecordDatabase.getInstance(main).getUnuploadedAppRecords().size());
	}
}
