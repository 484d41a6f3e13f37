/*
 * Robolectric tests for the store's article reader and the Weibo share screen. firstArticle opens
 * the store's newest tab, waits for the list, clicks its second item and returns the intent that
 * click started; the tests launch that intent, sometimes after editing its article list. The
 * reader keeps three pages in a cycling group. The Weibo screen is driven by calling its
 * WebViewClient with the authorize and callback URLs.
 */
package com.bratevel.reader.tuwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.model.BookInfo;
import com.bratevel.reader.ui.StoreTest;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;
import com.bratevel.reader.weibo.SendWeiboActivity;
import com.bratevel.reader.weibo.WeiboApi;
import com.bratevel.reader.weibo.WeiboUserInfo;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuwenTest {

	/** The article list of the store's newest tab, and the reader its first article opens. */
	static Intent firstArticle() {
		Activity store = StoreTest.openStore(true);
		Device.click(store, R.id.activity_home_bottom_new_layout);
		AdapterView<?> list = (AdapterView<?>) store.findViewById(R.id.fragment_local_news_xlistview);
		Device.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Item 1 is clicked, so the reader opens on its page 1, with items 0 and 2 as neighbours.
		Device.click(StoreTest.item(list, 1));
		return shadowOf(store).getNextStartedActivity();
	}

	static String page(ContentAcitivty reader, int page) {
		// Page n is shown by child n mod 3; a page that has loaded nothing yet gives the empty
		// string, so contains checks can be polled.
		ContentWebview web = (ContentWebview) ((PageView) reader.viewGroup.getChildAt(page % 3)).findViewById(R.id.content_wv_content);
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : String.valueOf(shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 300, 0));
		Device.settle(3);
	}

	@Test
	public void anArticleRendersWithItsPicturesAndTurnsPages() {
		Intent intent = firstArticle();
		assertEquals(ContentAcitivty.class.getName(), intent.getComponent().getClassName());
		Device.settle();
		// The picture cache is emptied before launch so the page must fetch its images and then
		// call setImgUrl.
		FileUtils.deleteDirectory(AppPaths.getPicCacheDir());
		ContentAcitivty reader = (ContentAcitivty) Device.launch(intent);
		Device.until(() -> page(reader, 1).contains("古镇一日"));
		String html = page(reader, 1);
		assertEquals(View.INVISIBLE, ((android.view.ViewGroup) reader.viewGroup.getParent()).getChildAt(1).getVisibility());
		assertTrue(html.contains("<h2>古镇一日：石桥流水间的慢生活</h2>"));
		assertTrue(html.contains("旅行"));
		assertTrue(html.contains("font-size:16px"));
		assertTrue(html.contains("file:///android_asset/article_html_content_loading.png"));
		ContentWebview web = (ContentWebview) ((PageView) reader.viewGroup.getChildAt(1)).findViewById(R.id.content_wv_content);
		Device.until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:setImgUrl"));
		// setImgUrl gets the image name as the HTML has it and the local cache path derived from
		// the full image URL.
		assertEquals("javascript:setImgUrl('img_hill.png?','" + AppPaths.getPicCachePathForUrl("http://www.reader.example/files/img_hill.png?") + "')",
				shadowOf(web).getLastLoadedUrl());

		swipe(reader.viewGroup, 400, 100);
		// A left swipe from page 1 reaches page 2; two right swipes reach page 0, and one more has
		// nowhere to go and shows a toast.
		assertEquals(2, reader.viewGroup.getCurrentPage());
		Device.until(() -> page(reader, 2).contains("山中民宿"));
		swipe(reader.viewGroup, 100, 400);
		swipe(reader.viewGroup, 100, 400);
		assertEquals(0, reader.viewGroup.getCurrentPage());
		swipe(reader.viewGroup, 100, 400);
		assertTrue(ShadowToast.showedToast("前面没有了"));

		reader.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		java.util.Map read = new FileUtils().loadMap(AppPaths.getIsReadMapPath());
		// Leaving records every article shown, the three ids 501 to 503, in the read map file.
		assertTrue(read.containsKey("502") && read.containsKey("503") && read.containsKey("501"));
	}

	@Test
	public void aFailedLoadIsRetriedAndAnOpenedArticleReadsOffline() {
		Intent intent = firstArticle();
		ArrayList<BookInfo> lists = (ArrayList<BookInfo>) intent.getSerializableExtra("lists");
		String good = lists.get(1).getContentUrl();
		// The second article's URL is pointed at a missing endpoint so its load fails and the
		// error text shows; clicking that text after restoring the URL retries the load.
		lists.get(1).setContentUrl("http://api.reader.example/app_hz_new/missing.php?");
		ContentAcitivty reader = (ContentAcitivty) Device.launch(intent.putExtra("lists", lists));
		View error = reader.viewGroup.getChildAt(1).findViewById(R.id.content_tv_err_textview);
		Device.until(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, error.getVisibility());
		lists.get(1).setContentUrl(good);
		Device.click(error);
		Device.until(() -> page(reader, 1).contains("古镇一日"));
		assertTrue(page(reader, 1).contains("古镇一日"));

		lists.get(1).setContentUrl("http://api.reader.example/app_hz_new/missing.php?");
		// A fresh reader with the broken URL still shows the article, so the first successful load
		// must have been kept for offline reading.
		ContentAcitivty offline = (ContentAcitivty) Device.launch(intent.putExtra("lists", lists));
		Device.until(() -> page(offline, 1).contains("古镇一日"));
		assertTrue(page(offline, 1).contains("古镇一日"));
	}

	static SendWeiboActivity openWeibo() {
		WeiboUserInfo info = new WeiboUserInfo();
		info.setMagTitle("旅行画报");
		info.setPageTitle("城市的清晨");
		info.setPageIndex(0);
		Intent intent = new Intent(Device.app(), SendWeiboActivity.class);
		intent.putExtra("magId", "105");
		intent.putExtra("weibo", info);
		SendWeiboActivity weibo = (SendWeiboActivity) Device.launch(intent);
		Device.settle();
		return weibo;
	}

	@Test
	public void weiboSignsInSendsAndSignsOut() throws Exception {
		Device.start();
		SendWeiboActivity weibo = openWeibo();
		WebView login = (WebView) weibo.findViewById(R.id.weibo_send_wv_login);
		String authorize = shadowOf(login).getLastLoadedUrl();
		WebViewClient client = shadowOf(login).getWebViewClient();
		// Finishing the authorize page keeps the login WebView visible.
		client.onPageFinished(login, authorize);
		assertEquals(View.VISIBLE, login.getVisibility());
		String callback = "http://iphone.reader.example/weibo/callback.php?_udid=860000000000001";
		// The authorize page must link the callback URL that carries the device id as _udid;
		// fetching it, then finishing it in the WebView, completes sign-in.
		assertTrue(WeiboApi.httpGetString(authorize).contains(callback));
		WeiboApi.httpGetString(callback);
		client.onPageFinished(login, callback);
		Device.settle(2);
		assertEquals("登陆成功", Device.toast());
		EditText message = (EditText) weibo.findViewById(R.id.weibo_send_et_message);
		// The message starts as the magazine title, a colon, the page title and a newline.
		assertEquals("旅行画报:城市的清晨\n", message.getText().toString());

		// A string of 121 copies of one character is built from a zeroed char array and rejected
		// as too long.
		message.setText(new String(new char[121]).replace('\0', '字'));
		Device.click(weibo, R.id.weibo_send_btn_send);
		Device.until(() -> "字数超出限制！".equals(Device.toast()));
		assertEquals("字数超出限制！", Device.toast());
		// nothing can be saved for sending while a file stands where its folder goes
		File folder = new File(AppPaths.getWeiboDir());
		FileUtils.deleteDirectory(folder.getPath());
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		message.setText("一本好杂志");
		Device.click(weibo, R.id.weibo_send_btn_send);
		Device.until(() -> "发送失败".equals(Device.toast()));
		assertEquals("发送失败", Device.toast());
		// Deleting the blocking file lets the same press succeed, after which the screen is
		// finishing.
		folder.delete();
		Device.click(weibo, R.id.weibo_send_btn_send);
		Device.until(() -> "发送成功".equals(Device.toast()));
		assertTrue(weibo.isFinishing());

		SendWeiboActivity again = openWeibo();
		// A second open goes straight to the message layout because the sign-in was kept; signing
		// out shows its toast.
		assertEquals(View.VISIBLE, again.findViewById(R.id.weibo_send_layout_content).getVisibility());
		Device.click(again, R.id.weibo_send_btn_loginout);
		assertEquals("注销成功！", Device.toast());
	}

	@Test
	public void aRefusedWeiboSignInCloses() {
		Device.start();
		SendWeiboActivity weibo = openWeibo();
		WebView login = (WebView) weibo.findViewById(R.id.weibo_send_wv_login);
		// A callback URL carrying error=access_denied shows the sign-in failure toast and closes
		// the screen.
		shadowOf(login).getWebViewClient().onPageFinished(login,
				"http://iphone.reader.example/weibo/callback.php?_udid=860000000000001&error=access_denied");
		assertEquals("登陆失败", Device.toast());
		assertTrue(weibo.isFinishing());
	}
}
