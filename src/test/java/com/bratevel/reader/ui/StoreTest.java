/*
 * Robolectric tests of the store screen, MainFragmentActivity, and its tabs. They cover the login
 * dialog and cancelling it, asking for a login again on return, paging, categories and search in
 * the magazine grid, and buttons tapped before their data arrives. They also cover recreating the
 * screen and the newest, reference and library tabs. signIn and openStore set up the saved user
 * and open the store from the shelf, and PersonalTest uses them too. item builds a row view that
 * tests click or pass to performItemClick.
 */
package com.bratevel.reader.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.fragment.home.HomeFragmentChildMagazine;
import com.bratevel.reader.model.UserProfile;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/** The user "reader" signed in, as a login leaves the saved user. */
	public static void signIn() {
		// After this login "reader" is saved with user id "1001", the id the login test checks.
		PrefsHelper.saveUserInfo(Device.app(), new ContentRepository(Device.app()).login("&username=reader&password=123456&password_md5="));
	}

	/** The store as the shelf's store button opens it, with a user already saved. */
	public static Activity openStore(boolean loggedIn) {
		// With false, any user already saved stays as it is. With none saved, the store shows its
		// login dialog.
		if (loggedIn) {
			signIn();
		}
		Activity main = Device.start();
		Device.click(main, R.id.bookshelf_btn_webstore);
		Activity store = Device.next(MainFragmentActivity.class);
		// Lets the loads started by opening the store finish before tests read its views.
		Device.settle();
		return store;
	}

	static String title(Activity store) {
		return ((TextView) store.findViewById(R.id.activity_home_topbar_tv_title)).getText().toString();
	}

	public static View item(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// The adapter builds a fresh row with no view to reuse, so any position works even when it
		// is off screen. The row is not attached to the list, which is why tests hand it to
		// performItemClick for lists that react to item clicks.
		return adapter.getView(position, null, list);
	}

	@Test
	public void loginChecksTheFieldsAndTheServer() {
		Activity store = openStore(false);
		// No user is saved, so the latest dialog is the login prompt.
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		EditText name = (EditText) login.findViewById(R.id.web_login_et_username);
		EditText password = (EditText) login.findViewById(R.id.web_login_et_password);
		Device.click(login.findViewById(R.id.web_login_btn_login));
		assertEquals("账号不能为空", Device.toast());
		// The password is not empty, so the check reached is the one for the space in the name.
		name.setText("rea der");
		password.setText("x");
		Device.click(login.findViewById(R.id.web_login_btn_login));
		assertEquals("账号不能有空格", Device.toast());

		name.setText("reader");
		password.setText("wrong");
		Device.click(login.findViewById(R.id.web_login_btn_login));
		Device.until(() -> ((TextView) login.findViewById(R.id.web_login_tv_status)).getText().toString().contains("用户名或密码错误"));
		// A wrong password is reported in the dialog's status line, not in a toast.
		assertTrue(Device.texts(login.getWindow().getDecorView()).contains("用户名或密码错误"));

		password.setText("123456");
		Device.click(login.findViewById(R.id.web_login_btn_login));
		Device.until(() -> !login.isShowing());
		assertEquals("登录成功", Device.toast());
		assertEquals("1001", PrefsHelper.loadUserId(store));
		Device.settle();
		// The home menu is present only after the successful login and a settle.
		assertNotNull(store.findViewById(R.id.fragment_home_menu01));
	}

	@Test
	public void cancellingTheLoginClosesTheStore() {
		Activity store = openStore(false);
		Device.click(ShadowDialog.getLatestDialog().findViewById(R.id.web_login_btn_cancel));
		assertTrue(store.isFinishing());
	}

	@Test
	public void aReturnWithoutAUserAsksForTheLoginAgain() {
		Activity store = openStore(true);
		// With a user saved, the latest dialog has no username field, so it is not the login
		// prompt.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.web_login_et_username));
		// Clearing the saved user and calling onResume directly repeats the check made when the
		// user comes back to the screen.
		PrefsHelper.saveUserInfo(store, null);
		((MainFragmentActivity) store).onResume();
		Device.settle(3);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.web_login_et_username));
	}

	@Test
	public void homeGridPagesToTheEndAndSearches() throws Exception {
		// a damaged, longer copy of the first cover in the picture cache is fetched again whole
		File cached = new File(AppPaths.getPicCachePathForUrl("http://www.reader.example/files/cover_red.png?"));
		cached.getParentFile().mkdirs();
		// 5000 zero bytes make a broken file longer than the real cover, so the test checks that
		// the cache is replaced in full rather than only topped up.
		Files.write(cached.toPath(), new byte[5000]);
		Activity store = openStore(true);
		assertEquals("杂志", ((TextView) store.findViewById(R.id.fragment_home_menu01)).getText().toString());
		HomeFragmentChildMagazine child = (HomeFragmentChildMagazine) ((ViewGroup) store.findViewById(R.id.fragment_home_content_layout)).getChildAt(0);
		AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.fragement_brand_main_gridview);
		assertEquals(4, grid.getAdapter().getCount());
		android.widget.ImageView cover = (android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.item_home_gridview_pic);
		Device.until(() -> cover.getBackground() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) cover.getBackground()).getBitmap().getPixel(30, 40) == 0xffc62828);
		assertEquals(0xffc62828, ((android.graphics.drawable.BitmapDrawable) cover.getBackground()).getBitmap().getPixel(30, 40));
		// The cache must now hold exactly the bytes the server serves for this cover.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/cover_red.png").toPath()), Files.readAllBytes(cached.toPath()));
		// Reaching the bottom adds the second page, which takes the grid from 4 to 6 items.
		child.onBottomReached();
		Device.until(() -> grid.getAdapter().getCount() == 6);
		assertEquals(6, grid.getAdapter().getCount());
		child.onBottomReached();
		Device.settle();
		child.onBottomReached();
		// After two more bottom reaches, the end-of-list toast appears.
		assertEquals("加载完毕", Device.toast());
		Device.click(store, R.id.fragment_home_category_right_iv);
		AdapterView<?> categories = (AdapterView<?>) store.findViewById(R.id.fragment_home_category_listview);
		categories.performItemClick(item(categories, 0), 0, 0);
		// Picking category 0 reloads the first page of 4.
		Device.until(() -> grid.getAdapter().getCount() == 4);
		child.onBottomReached();
		// Paging after a category change starts from the first page again, so the grid grows to 6
		// once more.
		Device.until(() -> grid.getAdapter().getCount() == 6);
		assertEquals(6, grid.getAdapter().getCount());

		Device.click(store, R.id.fragment_home_category_right_search);
		((EditText) store.findViewById(R.id.fragment_home_search_edit)).setText("");
		Device.click(store, R.id.fragment_home_search_iv_go);
		// An empty keyword is refused with a toast before any search is made.
		assertEquals("请先输入关键字", Device.toast());
		Device.click(store, R.id.fragment_home_category_right_search);
		((EditText) store.findViewById(R.id.fragment_home_search_edit)).setText("旅行");
		Device.click(store, R.id.fragment_home_search_iv_go);
		Device.until(() -> grid.getAdapter().getCount() == 2);
		assertEquals(2, grid.getAdapter().getCount());

		Device.click(item(grid, 0));
		Intent detail = shadowOf(store).getNextStartedActivity();
		assertEquals(MagazineDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the tapped magazine as the "bean" extra, and the first search
		// result has id "104".
		assertEquals("104", ((UserProfile) detail.getSerializableExtra("bean")).getId());
	}

	@Test
	public void categoryButtonsTappedBeforeTheirListsArriveWaitForThem() {
		signIn();
		Device.start();
		// The controller is only created and started, so the page's catalogue has not loaded yet.
		ActivityController<MainFragmentActivity> opening = Robolectric.buildActivity(MainFragmentActivity.class).create().start();
		// the home page is up, its catalogue still on its way
		opening.get().findViewById(R.id.fragment_home_category_right_iv).performClick();
		// The rest of the lifecycle runs after the early tap. The list checked below must still be
		// filled once the data arrives.
		Activity store = opening.postCreate(null).resume().visible().get();
		Device.settle();
		Device.click(store, R.id.fragment_home_category_right_iv);
		AdapterView<?> categories = (AdapterView<?>) store.findViewById(R.id.fragment_home_category_listview);
		assertTrue(categories.getAdapter().getCount() > 0);

		Device.click(store, R.id.activity_home_bottom_new_layout);
		// The newest tab's category button is also tapped before its data has settled.
		store.findViewById(R.id.fragment_local_news_category_right_iv).performClick();
		Device.settle();
		AdapterView<?> list = (AdapterView<?>) store.findViewById(R.id.fragment_local_news_xlistview);
		Device.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertTrue(list.getAdapter().getCount() > 2);
	}

	@Test
	public void aRecreatedStoreShowsOnePage() {
		signIn();
		Device.start();
		ActivityController<MainFragmentActivity> store = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		Device.settle();
		store.recreate();
		Device.settle();
		// After a recreate the content area must hold a single page, not one more per recreation.
		assertEquals(1, ((ViewGroup) store.get().findViewById(R.id.activity_fragment_content)).getChildCount());
	}

	@Test
	public void categoryPickerAndTabsReloadTheGrid() {
		Activity store = openStore(true);
		AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.fragement_brand_main_gridview);
		Device.click(store, R.id.fragment_home_category_right_iv);
		AdapterView<?> categories = (AdapterView<?>) store.findViewById(R.id.fragment_home_category_listview);
		assertEquals(View.VISIBLE, categories.getVisibility());
		// Category 1 holds a single magazine.
		categories.performItemClick(item(categories, 1), 1, 1);
		Device.until(() -> grid.getAdapter().getCount() == 1);
		assertEquals(1, grid.getAdapter().getCount());

		Device.click(store, R.id.fragment_home_menu02);
		Device.until(() -> grid.getAdapter().getCount() == 2);
		// The second menu tab reloads the grid, and "山居笔记" comes first.
		assertEquals("山居笔记", ((UserProfile) grid.getAdapter().getItem(0)).getTitle());

		Device.click(store, R.id.fragment_home_menu04);
		Device.settle();
		AdapterView<?> articles = (AdapterView<?>) store.findViewById(R.id.fragment_home_child_artical_lv);
		Device.until(() -> articles.getAdapter() != null && articles.getAdapter().getCount() > 0);
		Device.click(item(articles, 0));
		Intent reader = shadowOf(store).getNextStartedActivity();
		// Articles open the reader class named by this string.
		assertEquals("com.bratevel.reader.tuwen.ContentAcitivty", reader.getComponent().getClassName());
	}

	@Test
	public void newestTabListsArticlesAndLoadsMore() {
		Activity store = openStore(true);
		Device.click(store, R.id.activity_home_bottom_new_layout);
		Device.settle();
		AdapterView<?> list = (AdapterView<?>) store.findViewById(R.id.fragment_local_news_xlistview);
		Device.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		int first = list.getAdapter().getCount();
		Device.click(item(list, first - 1));
		Device.until(() -> list.getAdapter().getCount() > first);
		// Tapping the last row grows the list by exactly one entry.
		assertEquals(first + 1, list.getAdapter().getCount());
		Device.click(item(list, 1));
		assertEquals("com.bratevel.reader.tuwen.ContentAcitivty", shadowOf(store).getNextStartedActivity().getComponent().getClassName());
		Device.click(store, R.id.fragment_local_news_category_right_iv);
		AdapterView<?> categories = (AdapterView<?>) store.findViewById(R.id.fragment_local_news_category_listview);
		categories.performItemClick(item(categories, 1), 1, 1);
		Device.settle();
		assertEquals("生活", title(store));
		Device.until(() -> list.getAdapter().getCount() == first - 3);
		// Category 1 of the newest tab sets the title to "生活" and shows three fewer entries than
		// the first load.
		assertEquals(first - 3, list.getAdapter().getCount());
	}

	@Test
	public void referenceTabLeadsToMajorsAndCourseBooks() {
		Activity store = openStore(true);
		Device.click(store, R.id.activity_home_bottom_cankao_layout);
		AdapterView<?> faculties = (AdapterView<?>) store.findViewById(R.id.fragment_cankao_lv);
		// The reference tab lists 2 faculties. Each one leads to its majors, and each major to its
		// course books.
		Device.until(() -> faculties.getAdapter() != null && faculties.getAdapter().getCount() == 2);
		Device.click(item(faculties, 0));
		Activity majors = Device.next(MajorListActivity.class);
		AdapterView<?> majorList = (AdapterView<?>) majors.findViewById(R.id.activity_major_lv);
		Device.until(() -> majorList.getAdapter() != null && majorList.getAdapter().getCount() == 2);
		Device.click(item(majorList, 0));
		Activity books = Device.next(ClassBookActivity.class);
		AdapterView<?> bookList = (AdapterView<?>) books.findViewById(R.id.activity_class_book_xlv);
		Device.until(() -> bookList.getAdapter() != null && bookList.getAdapter().getCount() >= 4);
		assertTrue(Device.texts(item(bookList, 0)).contains("古代文学讲义"));
		Device.click(item(bookList, bookList.getAdapter().getCount() - 1));
		// Tapping the last row loads more books, taking the list to 6.
		Device.until(() -> bookList.getAdapter().getCount() == 6);
		assertTrue(Device.texts(item(bookList, 4)).contains("唐诗选讲"));

		Device.click(books, R.id.activity_class_book_top_tv_right);
		// The top-right button switches the list, after which "古代文学第一讲" comes first.
		Device.until(() -> Device.texts(item(bookList, 0)).contains("古代文学第一讲"));
		assertTrue(Device.texts(item(bookList, 0)).contains("古代文学第一讲"));

		Device.click(books, R.id.topbar_iv_subject_category);
		AdapterView<?> subjects = (AdapterView<?>) books.findViewById(R.id.activity_class_book_subject_lv);
		Device.until(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3);
		// Subject 2, the last of the three, shows "现代文学课程笔记" first.
		subjects.performItemClick(item(subjects, 2), 2, 2);
		Device.until(() -> Device.texts(item(bookList, 0)).contains("现代文学课程笔记"));
		assertTrue(Device.texts(item(bookList, 0)).contains("现代文学课程笔记"));
	}

	@Test
	public void libraryTabShowsTheUsersPageAndTitleBarNavigates() {
		Activity store = openStore(true);
		Device.click(store, R.id.activity_home_bottom_my_layout);
		Device.settle();
		WebView web = (WebView) store.findViewById(R.id.fragment_library_webview);
		// The library page is loaded from the index address built for the saved user "1001".
		assertEquals(ContentRepository.buildIndexUrl("1001"), shadowOf(web).getLastLoadedUrl());
		assertEquals("我的图书馆", title(store));
		shadowOf(web).setCanGoBack(true);
		// With history available in the WebView, the back key is used to go back one page in it:
		// onKeyDown returns true and goBack is called once.
		assertTrue(store.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		Device.click(store, R.id.activity_home_topbar_iv_person);
		assertEquals(PersonalActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
		Device.click(store, R.id.activity_home_topbar_iv_shelf);
		assertEquals(MainActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
		// The shelf icon opens MainActivity and closes the store.
		assertTrue(store.isFinishing());
	}
}
