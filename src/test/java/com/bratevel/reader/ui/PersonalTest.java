/*
 * Robolectric tests of the personal centre: its user details, the new-magazine link, clearing the
 * cache, logging out, the forced log-out after a failed sign-in, the password change and sharing.
 * openPersonal is the common entry. It logs in against the content server through
 * ContentRepository, saves the reply with PrefsHelper, opens the store from the shelf and taps the
 * person icon. The tests rely on the fixed accounts "reader"/"123456" and "student"/"abcdef". The
 * password test therefore puts the student's old password back on the server before it ends, so
 * later logins with it still succeed.
 */
package com.bratevel.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.Device;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.io.File;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	/** The personal centre as the store's person icon opens it. */
	static Activity openPersonal(String user, String password) {
		// The query string is joined without URL encoding, so user and password must not hold "&"
		// or "+"; the password test encodes its own. The empty password_md5 leaves the plain
		// password to decide the login.
		PrefsHelper.saveUserInfo(Device.app(), new ContentRepository(Device.app()).login("&username=" + user + "&password=" + password + "&password_md5="));
		// False because the user was saved just above; true would sign "reader" in again and
		// replace a "student" saved here.
		Activity store = StoreTest.openStore(false);
		Device.click(store, R.id.activity_home_topbar_iv_person);
		Activity personal = Device.next(PersonalActivity.class);
		// The remind text gains "本杂志期刊" only once its figures have loaded, so callers get a screen
		// whose fields are filled.
		Device.until(() -> ((TextView) personal.findViewById(R.id.menu_personal_center_tv_remind)).getText().toString().contains("本杂志期刊"));
		return personal;
	}

	/**
	 * Throws ClassCastException when the id is not a TextView and NullPointerException when the
	 * screen has no such view.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUserAndTheNewMagazines() {
		Activity personal = openPersonal("reader", "123456");
		// only the password's hash is kept, and it signs the user in
		assertNull(PrefsHelper.loadUserInfo(personal).getPassword());
		assertEquals("reader", text(personal, R.id.menu_personal_center_tv_name));
		assertEquals("文学院  汉语言文学  2026级1班", text(personal, R.id.menu_personal_center_tv_info));
		// Only a substring is checked, since the figure sits inside other text.
		assertTrue(text(personal, R.id.menu_personal_center_tv_yichaoguo).contains("35"));
		assertEquals("新上线2本杂志期刊", text(personal, R.id.menu_personal_center_tv_remind));
		// The remind line says 2, and the tap must pass exactly those 2 magazines to
		// NewMagActivity under the extra "list".
		Device.click(personal, R.id.menu_personal_center_tv_remind);
		Intent fresh = shadowOf(personal).getNextStartedActivity();
		assertEquals(NewMagActivity.class.getName(), fresh.getComponent().getClassName());
		assertEquals(2, ((java.util.List) fresh.getSerializableExtra("list")).size());
	}

	@Test
	public void clearsTheCacheAndLogsOut() {
		Activity personal = openPersonal("reader", "123456");
		// Opening the store and this screen writes JSON cache files, so the clear below has
		// something to remove.
		assertTrue(new File(AppPaths.getJsonCacheDir()).list().length > 0);
		Device.click(personal, R.id.menu_personal_center_layout_set);
		Device.until(() -> "清除成功".equals(Device.toast()));
		String[] left = new File(AppPaths.getJsonCacheDir()).list();
		// File.list() returns null when the directory itself is gone, so a missing directory and
		// an empty one both count as cleared.
		assertTrue(left == null || left.length == 0);

		Device.click(personal, R.id.menu_personal_center_tv_logout);
		assertEquals("注销成功", Device.toast());
		assertTrue(personal.isFinishing());
		// Logging out removes the saved user id as well as closing the screen.
		assertNull(PrefsHelper.loadUserId(personal));
	}

	@Test
	public void aFailedLoginLogsOut() {
		Activity personal = openPersonal("reader", "123456");
		PrefsHelper.saveUserInfo(personal, new ContentRepository(personal).login("&username=reader&password=123456&password_md5="));
		android.content.SharedPreferences prefs = personal.getSharedPreferences("user_info", 0);
		// The saved password fields are overwritten so that the sign-in made when the screen is
		// launched again fails. Mode 0 is MODE_PRIVATE, and commit() writes at once, before the
		// launch reads the values.
		prefs.edit().putString("password", "nope").putString("password_md5", "nope").commit();
		Activity again = Device.launch(new Intent(personal, PersonalActivity.class));
		Device.until(() -> again.isFinishing());
		assertTrue(ShadowToast.showedToast("信息获取失败"));
		// A failed sign-in both closes the screen and drops the saved user.
		assertNull(PrefsHelper.loadUserId(again));
	}

	@Test
	public void passwordChangeChecksItsRulesAndIsKept() {
		// The "student" account is used so that changing its password leaves "reader", which most
		// tests sign in with, untouched.
		Activity personal = openPersonal("student", "abcdef");
		Device.click(personal, R.id.menu_personal_center_tv_modify);
		Activity modify = Device.next(ModifyPwdActivity.class);
		EditText old = (EditText) modify.findViewById(R.id.modify_pwd_et_old);
		EditText fresh = (EditText) modify.findViewById(R.id.modify_pwd_et_new);
		EditText again = (EditText) modify.findViewById(R.id.modify_pwd_et_new02);
		// With every field empty, the old-password check is the one reported first.
		Device.click(modify, R.id.modify_pwd_btn_ok);
		assertEquals("请输入旧密码", Device.toast());
		old.setText("abcdef");
		// "abc" has 3 characters, below the 5 the rule asks for.
		fresh.setText("abc");
		again.setText("abc");
		Device.click(modify, R.id.modify_pwd_btn_ok);
		assertEquals("密码至少为5位", Device.toast());
		fresh.setText("ghijkl");
		// The two new entries differ only in their last letter, which is enough to be refused.
		again.setText("ghijkm");
		Device.click(modify, R.id.modify_pwd_btn_ok);
		assertEquals("新密码两次输入不一致，请重新输入", Device.toast());

		// All local checks pass here, so the refusal has to come from the server, and the test
		// waits for its reply.
		old.setText("wrong1");
		fresh.setText("ghijkl");
		again.setText("ghijkl");
		Device.click(modify, R.id.modify_pwd_btn_ok);
		Device.until(() -> "原密码错误".equals(Device.toast()));
		assertEquals("原密码错误", Device.toast());

		old.setText("abcdef");
		// "&" and "+" would split or change a query string sent unencoded, so this value checks
		// that the new password reaches the server intact.
		fresh.setText("gh&ij+kl");
		again.setText("gh&ij+kl");
		Device.click(modify, R.id.modify_pwd_btn_ok);
		Device.until(() -> modify.isFinishing());
		assertEquals("修改成功", Device.toast());
		ContentRepository server = new ContentRepository(modify);
		// URLEncoder turns "gh&ij+kl" into "gh%26ij%2Bkl", the form the login query needs.
		assertEquals("1002", server.login("&username=student&password=" + URLEncoder.encode("gh&ij+kl") + "&password_md5=").getUserId());
		assertEquals("用户名或密码错误", server.login("&username=student&password=abcdef&password_md5=").getErrorMsg());
		assertNull(PrefsHelper.loadUserInfo(modify).getPassword());
		assertEquals(AppPaths.md5("gh&ij+kl"), PrefsHelper.loadUserInfo(modify).getPasswordMd5());
		// This puts the student's password back to "abcdef", sending the MD5 of the current one as
		// the old password, so other tests that log in as student still work.
		server.updatePassword("&username=1002&oldpassword=" + AppPaths.md5("gh&ij+kl") + "&newpassword=abcdef");
	}

	@Test
	public void sharesTheAppToWeiboAndWechat() {
		Activity personal = openPersonal("reader", "123456");
		Device.click(personal, R.id.menu_personal_center_layout_share_sina);
		// On the first open the share screen signs in to Weibo, and the "授权完成" toast confirms it.
		Activity sina = Device.next(ShareSinaActivity.class);
		assertTrue(ShadowToast.showedToast("授权完成"));
		EditText text = (EditText) sina.findViewById(R.id.activity_share_sina_et);
		// A single space trims to nothing, so the post is refused and the screen stays open.
		text.setText(" ");
		Device.click(sina, R.id.activity_share_sina_submit);
		assertEquals("分享失败", Device.toast());
		assertFalse(sina.isFinishing());
		text.setText("好用的阅读器");
		Device.click(sina, R.id.activity_share_sina_submit);
		assertEquals("分享成功", Device.toast());
		assertTrue(sina.isFinishing());
		Device.click(personal, R.id.menu_personal_center_layout_share_sina);
		Activity signedIn = Device.next(ShareSinaActivity.class);
		// Nothing was typed, yet the post succeeds: once signed in, the screen posts share text it
		// fills in itself.
		Device.click(signedIn, R.id.activity_share_sina_submit);
		assertEquals("分享成功", Device.toast());

		Device.click(personal, R.id.menu_personal_center_layout_share_weixin);
		Activity wechat = Device.next(ShareSinaActivity.class);
		// WeChat reuses the same share screen with its own title.
		assertEquals("分享到微信", text(wechat, R.id.topbar_tv_title));
		Device.click(wechat, R.id.activity_share_sina_submit);
		// The assertion only checks that neither of these toasts appeared after submitting the
		// default text.
		assertFalse(ShadowToast.showedToast("操作失败") || ShadowToast.showedToast("请等待..."));
		((EditText) wechat.findViewById(R.id.activity_share_sina_et)).setText(" ");
		Device.click(wechat, R.id.activity_share_sina_submit);
		assertEquals("操作失败", Device.toast());
	}
}
