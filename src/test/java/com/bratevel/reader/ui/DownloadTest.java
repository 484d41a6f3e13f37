/*
 * Robolectric tests of the download flow: store detail screens, the download queue, course books,
 * the new-magazines grid and the web store. Each test calls Device.start first, then opens a
 * detail screen with the detail helper, confirms with download, and waits in awaitShelf until the
 * store marks the item finished. Saved files are compared byte for byte with the sample files, and
 * AppPaths.entries is read as the live queue. ShadowStatFs is used to set how much free space the
 * storage reports, which decides whether the queue runs or stops.
 */
package com.bratevel.reader.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.model.UserProfile;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Query prefix for a category's item list; the category id is appended and "&page=2" asks for
	 * the next page.
	 */
	static final String LIST = "http://api.reader.example/app_hz_new/api2_app.php?act=getlist&c_id=";

	/** The detail screen as a cover of the store's grid opens it. */
	static Activity detail(String category, String id, int tagIndex) {
		// Items from both pages are searched, so an id on the second page is found too; a null
		// second page leaves only the first. An id on neither page throws AssertionError.
		ArrayList items = new ContentRepository(Device.app()).getBookList(LIST + category).getItems();
		ArrayList more = new ContentRepository(Device.app()).getBookList(LIST + category + "&page=2").getItems();
		if (more != null) {
			items.addAll(more);
		}
		for (Object o : items) {
			if (((UserProfile) o).getId().equals(id)) {
				Intent intent = new Intent(Device.app(), MagazineDetailActivity.class);
				intent.putExtra("bean", (UserProfile) o);
				intent.putExtra("tagIndex", tagIndex);
				return Device.launch(intent);
			}
		}
		throw new AssertionError("no item " + id);
	}

	/** Taps download and confirms; the item is then on its way. */
	static void download(Activity detail) {
		Device.click(detail, R.id.activity_magazine_detail_iv_download);
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes));
	}

	static void awaitShelf(String id) {
		// State 0 is what a finished download reports here. The assert repeats the check so the
		// test fails if the wait ended without it.
		Device.until(() -> new DownloadStore(Device.app()).getDownloadState(id) == 0);
		assertEquals(0, new DownloadStore(Device.app()).getDownloadState(id));
	}

	static byte[] sample(String name) throws Exception {
		// Reference copy that a downloaded file must match byte for byte.
		return Files.readAllBytes(new File("stubs/server/files/" + name).toPath());
	}

	static byte[] saved(String path) throws Exception {
		return Files.readAllBytes(new File(path).toPath());
	}

	@Test
	public void detailShowsTheIssueAndItsOtherIssues() {
		Device.start();
		Activity detail = detail("1", "102", 0);
		assertTrue(Device.texts(detail.getWindow().getDecorView()).contains("城市周刊 2026年第2期"));
		Device.until(() -> detail.findViewById(R.id.activity_magazine_detail_layout_otherperiod).getVisibility() == View.VISIBLE);
		AdapterView<?> gallery = (AdapterView<?>) detail.findViewById(R.id.activity_magazine_detail_gallery);
		// The other-issues gallery appears only after loading, so its count is read after the
		// wait. onItemClick(2) then switches the screen to the third issue.
		assertEquals(4, gallery.getAdapter().getCount());
		((MagazineDetailActivity) detail).onItemClick(2);
		assertEquals("城市周刊 2026年第3期", ((TextView) detail.findViewById(R.id.activity_magazine_detail_tv_title)).getText().toString());

		// Without the bean extra the detail screen still opens, with an empty title.
		Activity empty = Device.launch(new Intent(Device.app(), MagazineDetailActivity.class));
		assertEquals("", ((TextView) empty.findViewById(R.id.activity_magazine_detail_tv_title)).getText().toString());
	}

	@Test
	public void aMagazineDownloadsToTheShelfOnce() throws Exception {
		Activity main = Device.start();
		Activity detail = detail("1", "101", 0);
		download(detail);
		awaitShelf("101");
		// Both the PDF and the cover image are saved under the item's folder.
		assertArrayEquals(sample("magazine.pdf"), saved(AppPaths.buildMagPath("101", "/issue.pdf")));
		assertArrayEquals(sample("cover_red.png"), saved(AppPaths.getMagRootDir() + "101/picture.jpg"));
		Device.settle();
		// Once settled, the queue in AppPaths.entries is empty and the shelf title counts one
		// item.
		assertTrue(AppPaths.entries.isEmpty());
		assertTrue(((TextView) main.findViewById(R.id.bookshelf_tv_title)).getText().toString().contains("(1本)"));

		// Once the item is on the shelf, download is refused with a toast before any dialog opens.
		Device.click(detail, R.id.activity_magazine_detail_iv_download);
		assertEquals("该杂志已存在", Device.toast());
	}

	@Test
	public void downloadsAreRefusedWithoutADeviceIdOrWhenQueuedOrUnknown() {
		Device.start();
		Activity detail = detail("1", "101", 0);
		// With no device id the download is refused with the server-refused toast.
		shadowOf((TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		Device.click(detail, R.id.activity_magazine_detail_iv_download);
		assertEquals("服务器拒绝下载请求！！！", Device.toast());

		// A record with status "1" in the store makes download refuse with the already-queued
		// toast.
		BookDetail queued = new BookDetail();
		queued.setId("101");
		queued.setStatus("1");
		new DownloadStore(detail).insert(queued);
		shadowOf((TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Device.click(detail, R.id.activity_magazine_detail_iv_download);
		assertEquals("该杂志已在下载列表", Device.toast());

		((MagazineDetailActivity) detail).detailBean.setId("999");
		download(detail);
		Device.until(() -> "该资源不存在或已下架".equals(Device.toast()));
		assertEquals("该资源不存在或已下架", Device.toast());
	}

	@Test
	public void everyKindDownloadsCompletely() throws Exception {
		Device.start();
		// An epub is saved under the .pdf path. The mp3 comes from category 5 with tag index 2.
		download(detail("1", "104", 0));
		awaitShelf("104");
		assertArrayEquals(sample("magazine.epub"), saved(AppPaths.buildMagPath("104", "/magazine.pdf")));
		download(detail("5", "301", 2));
		awaitShelf("301");
		assertArrayEquals(sample("sample.mp3"), saved(AppPaths.buildMagPath("301", "/audio.mp3")));

		// An article magazine gets two plist files, an images folder and a pklist file holding the
		// comma-separated ids.
		download(detail("1", "105", 0));
		awaitShelf("105");
		assertArrayEquals(sample("artmag_data.plist"), saved(AppPaths.getDataPlistPath("105")));
		assertArrayEquals(sample("artmag_fullDatas.plist"), saved(AppPaths.getFullDatasPath("105")));
		assertTrue(new File(AppPaths.getTempImagesDir("105") + "img_sea.png").isFile());
		assertEquals("101,102,103,104,105,106", new String(saved(AppPaths.getMagRootDir() + "105/tempFullDatas/pklist")));
	}

	@Test
	public void courseFilesDownloadFromTheCourseBooks() throws Exception {
		Device.start();
		Intent intent = new Intent(Device.app(), ClassBookActivity.class);
		// The course-book screen needs the first major of the list and its p_id.
		intent.putExtra("majorBean", (java.io.Serializable) new ContentRepository(Device.app())
				.loadMajorList("http://api.reader.example/app_hz_new/api2_app.php?act=getmajors&p_id=fac_1").get(0));
		intent.putExtra("p_id", "fac_1");
		Activity books = Device.launch(intent);
		// After tapping the top-right text view the list fills; the test waits for the first
		// lesson before tapping it and confirming.
		Device.click(books, R.id.activity_class_book_top_tv_right);
		AdapterView<?> list = (AdapterView<?>) books.findViewById(R.id.activity_class_book_xlv);
		Device.until(() -> Device.texts(StoreTest.item(list, 0)).contains("古代文学第一讲"));
		Device.click(StoreTest.item(list, 0));
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes));
		awaitShelf("406");
		assertArrayEquals(sample("sample.mp4"), saved(AppPaths.buildMagPath("406", "/lesson.mp4")));
	}

	@Test
	public void theQueuePausesResumesAndDeletes() throws Exception {
		Activity main = Device.start();
		Device.click(main, R.id.activity_main_bottom_download_layout);
		// No room on the card: the queue stops with the item paused.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		download(detail("1", "101", 0));
		AdapterView<?> queue = (AdapterView<?>) main.findViewById(R.id.download_lv_content);
		Device.until(() -> queue.getAdapter().getCount() == 1);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		View row = queue.getAdapter().getView(0, null, queue);
		Device.click(row.findViewById(R.id.down_startorpause));
		awaitShelf("101");
		Device.settle();
		assertEquals(0, queue.getAdapter().getCount());

		// With space short again the second item stays queued. Deleting it shows "删除成功", removes
		// its record (state -1) and deletes its folder.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		download(detail("1", "102", 0));
		Device.until(() -> queue.getAdapter().getCount() == 1);
		Device.click(queue.getAdapter().getView(0, null, queue).findViewById(R.id.down_iv_del));
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes));
		assertEquals("删除成功", Device.toast());
		assertEquals(-1, new DownloadStore(main).getDownloadState("102"));
		assertFalse(new File(AppPaths.getMagRootDir() + "102").exists());
	}

	@Test
	public void aPartialFileResumesAndTheQueueComesBackAfterARestart() throws Exception {
		Device.start();
		// A record marked started, plus the first 500 bytes of its file on disk, stands for an
		// interrupted download.
		BookDetail info = new ContentRepository(Device.app()).getMagazineInfo("201");
		info.setStart(true);
		new DownloadStore(Device.app()).insert(info);
		File file = new File(AppPaths.buildMagPath("201", "/book.pdf"));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(sample("book.pdf"), 0, 500);
		out.close();

		// The second start reloads that record into AppPaths.entries. The start button then
		// completes the file, and the whole file must equal the sample afterwards.
		Activity main = Device.start();
		assertEquals(1, AppPaths.entries.size());
		assertTrue(((BookDetail) AppPaths.entries.get(0)).isStart());
		Device.click(main, R.id.activity_main_bottom_download_layout);
		Device.click(main, R.id.download_iv_start);
		awaitShelf("201");
		assertArrayEquals(sample("book.pdf"), saved(file.getPath()));
	}

	@Test
	public void notEnoughSpaceStopsTheQueue() {
		Device.start();
		// Too little space shows the disk-full toast and leaves the queued entry marked not
		// started.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		download(detail("1", "101", 0));
		Device.until(() -> ShadowToast.showedToast("磁盘空间不足"));
		assertTrue(ShadowToast.showedToast("磁盘空间不足"));
		assertFalse(((BookDetail) AppPaths.entries.get(0)).isStart());
	}

	@Test
	public void newMagazinesOpenTheirDetail() {
		Device.start();
		Intent intent = new Intent(Device.app(), NewMagActivity.class);
		// The new-magazines grid shows both items, and a tap opens their detail screen.
		intent.putExtra("list", new ContentRepository(Device.app()).getNewMagList());
		Activity fresh = Device.launch(intent);
		AdapterView<?> grid = (AdapterView<?>) fresh.findViewById(R.id.menu_personal_center_newmag_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		Device.click(grid.getAdapter().getView(0, null, grid));
		assertEquals(MagazineDetailActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theWebStoreLogsInAndDownloadsFromItsLinks() {
		Device.start();
		Activity web = Device.launch(new Intent(Device.app(), WebActivtiy.class));
		// Without a saved user a popup shows once Device.settle(8) has run.
		Device.settle(8);
		assertTrue(shadowOf(Device.app()).getLatestPopupWindow().isShowing());

		// After login the page URL carries the user id parameter.
		com.bratevel.reader.util2.PrefsHelper.saveUserInfo(Device.app(),
				new ContentRepository(Device.app()).login("&username=reader&password=123456&password_md5="));
		web = Device.launch(new Intent(Device.app(), WebActivtiy.class));
		android.webkit.WebView page = (android.webkit.WebView) web.findViewById(R.id.web_wv_content);
		Device.until(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("&_user_id=1001&"));

		// WebPageClient intercepts a down_mag link (returns true) and opens the download dialog;
		// the same link again gives the already-exists toast.
		assertTrue(new WebPageClient((WebActivtiy) web).shouldOverrideUrlLoading(page, "http://www.reader.example/down_mag?101"));
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes));
		awaitShelf("101");
		new WebPageClient((WebActivtiy) web).shouldOverrideUrlLoading(page, "http://www.reader.example/down_mag?101");
		assertEquals("该杂志已存在", Device.toast());

		// The menu key toggles web_layout_menu. Back while the menu shows only hides it; back with
		// it hidden starts MainActivity.
		Device.key(web, android.view.KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, web.findViewById(R.id.web_layout_menu).getVisibility());
		Device.key(web, android.view.KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, web.findViewById(R.id.web_layout_menu).getVisibility());
		Device.key(web, android.view.KeyEvent.KEYCODE_MENU);
		web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, web.findViewById(R.id.web_layout_menu).getVisibility());
		Device.key(web, android.view.KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, web.findViewById(R.id.web_layout_menu).getVisibility());
		Device.key(web, android.view.KeyEvent.KEYCODE_MENU);
		web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theWebStoresButtonLogsOutThenOpensTheLogin() {
		Device.start();
		StoreTest.signIn();
		Activity web = Device.launch(new Intent(Device.app(), WebActivtiy.class));
		TextView button = (TextView) web.findViewById(R.id.web_btn_login);
		// When signed in the button reads "注销". A tap clears the saved user id and turns it into
		// "登录", and the next tap shows the login popup.
		Device.until(() -> "注销".equals(button.getText().toString()));
		Device.click(button);
		assertEquals(null, com.bratevel.reader.util2.PrefsHelper.loadUserId(web));
		assertEquals("登录", button.getText().toString());
		Device.click(button);
		assertTrue(shadowOf(Device.app()).getLatestPopupWindow().isShowing());
	}
}
