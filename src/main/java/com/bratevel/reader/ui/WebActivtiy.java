/*
 * Browser screen that hosts a WebView together with login, download-list and refresh controls. If
 * PrefsHelper yields a stored user query, onCreate shows a logging-in message and runs LoginThread
 * with the saved username and password MD5; the outcome comes back through the LoginCallback
 * methods. Without one, it posts WebLoadRunnable after 500 ms. A successful login loads
 * ContentRepository.defaultCityKey plus the user query, and a non-null userName decides whether
 * the login button logs out or shows the login popup. The static helpers take the activity as an
 * argument and work on its dialog, popup and download fields.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.db.DownloadManager;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.listener.ContextProvider;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util.ScreenMetrics;
import com.bratevel.reader.util2.DialogPopupFactory;
import com.bratevel.reader.util2.PrefsHelper;
import com.bratevel.reader.view.ConfirmDialog;
import com.bratevel.reader.view.DownloadBar;
import com.bratevel.reader.view.LoginCallback;
import com.bratevel.reader.view.LoginThread;
import com.bratevel.reader.view.WebLoginLayout;

public class WebActivtiy extends Activity implements View.OnClickListener,
		ContextProvider, LoginCallback
{
	WebLoginLayout loginLayout;
	LinearLayout mainLayout;
	WebView webView;
	ProgressBar loadingBar;
	Dialog loadingDialog;
	private ImageView backButton;
	PopupWindow loginPopup;
	private TextView messageView;
	private String userName;
	private Button loginButton;
	private LinearLayout menuLayout;
	private ImageView downloadButton;
	private ImageView refreshButton;
	DownloadManager downloadManager;
	DownloadStore localStore;
	private DownloadBar menuPopup;
	private PopupWindow downloadPopup;
	/**
	 * Public and also returned by getHandler, so objects that receive this activity as a
	 * ContextProvider can post to it.
	 */
	public Handler handler = new WebHandler(this);

	/**
	 * 关闭正在显示的加载对话框
	 */
	static void dismissLoadingDialog(WebActivtiy activity)
	{
		// Dismisses only a dialog that exists and is showing, so it is harmless to call twice or
		// before any request.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * 记录书籍并加入下载，下载器空闲时立即开始，否则排队等待
	 */
	static void startDownload(WebActivtiy activity, BookDetail item)
	{
		// A book is queued only after it is stored locally; a failed insert skips the manager
		// entirely.
		if (activity.localStore.insert(item)) {
			activity.downloadManager.addTask(item);
			// Either way the item is marked started. When the manager is idle the download begins
			// now, and any exception from it becomes an error toast instead of propagating.
			if (activity.downloadManager.isIdle()) {
				try {
					item.setStart(true);
					activity.downloadManager.startDownload(item);
					activity.showToast("开始下载中...");
				} catch (Exception e) {
					e.printStackTrace();
					activity.showToast("下载出错，请手动调整");
				}
			} else {
				activity.showToast("加入下载队列，等待下载中...");
				item.setStart(true);
			}
		} else {
			activity.showToast("加入数据时出错，请重新选择下载");
		}
	}

	/**
	 * 显示全屏登录弹窗
	 */
	static void showLoginPopup(WebActivtiy activity)
	{
		if (activity.loginPopup == null) {
			// Built once and reused; -1 by -1 is match-parent in both directions, so the login
			// layout covers the screen.
			activity.loginPopup = DialogPopupFactory.createSizedPopupWindow(activity.loginLayout, -1, -1, true);
		}
		if (!activity.loginPopup.isShowing()) {
			// Gravity 17 is center; the check avoids re-showing a popup that is already visible.
			activity.loginPopup.showAtLocation(activity.mainLayout, 17, 0, 0);
		}
	}

	/**
	 * 显示请求数据时的加载对话框
	 */
	static void showLoadingDialog(WebActivtiy activity)
	{
		if (activity.loadingDialog == null) {
			// The dialog is built on first use and reused, and show is called on every request.
			activity.loadingDialog = DialogPopupFactory.createLoadingDialog(activity, "请求数据，请稍等...", false);
		}
		activity.loadingDialog.show();
	}

	@Override
	public final Context getContext()
	{
		return this;
	}

	public final void showDownloadConfirm(String downloadUrl)
	{
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitle("是否要下载当前书籍？");
		// The URL goes to WebDownloadCallback, which receives the user's answer to the dialog.
		confirmDialog.setListener(new WebDownloadCallback(this, downloadUrl));
		confirmDialog.show();
	}

	@Override
	public final Handler getHandler()
	{
		return this.handler;
	}

	public final void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void showMessage(String text)
	{
		this.messageView.setText(text);
	}

	@Override
	public final void onLoginSuccess()
	{
		// Hides the message and popup, then rebuilds the user query and reloads the page with it.
		// This makes userName non-null, so the button now logs out.
		this.messageView.setVisibility(View.GONE);
		if ((this.loginPopup != null) && (this.loginPopup.isShowing()))
			this.loginPopup.dismiss();

		this.userName = PrefsHelper.buildUserQuery(this);
		this.webView.loadUrl(ContentRepository.defaultCityKey + this.userName);
		this.loginButton.setText("注销");
	}

	@Override
	public final void onLoginCancelled()
	{
		if ((this.loginPopup != null) && (this.loginPopup.isShowing()))
			this.loginPopup.dismiss();
	}

	final void backToMain()
	{
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		// The transition is overridden after finish so closing uses the left-in and right-out
		// animations.
		overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.web_iv_back:
			backToMain();
			break;
		case R.id.web_menu_iv_down:
			if (this.downloadPopup == null) {
				new ScreenMetrics();
				// The download popup is sized to the full screen in pixels, built once and handed
				// to DownloadBar through setPopup.
				this.downloadPopup = DialogPopupFactory.createSizedPopupWindow(
						this.menuPopup.getBarView(),
						ScreenMetrics.getDisplayMetrics(this).widthPixels,
						ScreenMetrics.getDisplayMetrics(this).heightPixels,
						true);
				this.menuPopup.setPopup(this.downloadPopup);
			}
			if (!this.downloadPopup.isShowing()) {
				// Every opening puts the bar in edit mode and starts a refresh before showing it.
				this.menuPopup.setEditMode(true);
				this.menuPopup.startRefresh();
				try {
					this.downloadPopup.showAtLocation(this.mainLayout, 17, 0, 0);
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
			break;
		case R.id.web_menu_iv_refresh:
			this.webView.reload();
			break;
		case R.id.web_btn_login:
			// Logged in: logs out. Otherwise the login popup opens.
			if (this.userName != null) {
				// Logging out clears the saved user and userName but leaves the currently loaded
				// page as it is.
				PrefsHelper.saveUserInfo(this, null);
				this.userName = null;
				this.loginButton.setText("登录");
			} else {
				showLoginPopup(this);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_main);
		this.webView = ((WebView) findViewById(R.id.web_wv_content));
		this.loadingBar = ((ProgressBar) findViewById(R.id.web_pb_load));
		this.backButton = ((ImageView) findViewById(R.id.web_iv_back));
		this.loginButton = ((Button) findViewById(R.id.web_btn_login));
		this.mainLayout = ((LinearLayout) findViewById(R.id.web_layout_main));
		this.menuLayout = ((LinearLayout) findViewById(R.id.web_layout_menu));
		this.downloadButton = ((ImageView) findViewById(R.id.web_menu_iv_down));
		this.refreshButton = ((ImageView) findViewById(R.id.web_menu_iv_refresh));
		this.messageView = ((TextView) findViewById(R.id.web_tv_showmsg));
		// JavaScript is enabled and may open windows; progress and page events go to
		// WebProgressClient and WebPageClient.
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setBlockNetworkImage(true);
		this.webView.setWebChromeClient(new WebProgressClient(this));
		this.webView.setWebViewClient(new WebPageClient(this));
		this.backButton.setOnClickListener(this);
		this.loginButton.setOnClickListener(this);
		this.downloadButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);
		// DownloadManager is obtained as a shared instance, while DownloadStore is created per
		// activity.
		this.downloadManager = DownloadManager.getInstance(this);
		this.localStore = new DownloadStore(this);
		this.menuPopup = new DownloadBar(this, true);
		this.loginLayout = new WebLoginLayout(this);
		this.loginLayout.setCallback(this);
		this.userName = PrefsHelper.buildUserQuery(this);
		// userName serves as the login state: null means there is no stored user, so the page load
		// is posted after 500 ms instead of logging in.
		if (this.userName == null)
			new Handler().postDelayed(new WebLoadRunnable(this), 500L);
		else {
			showMessage("正在登录中...");
			ReadingSettings settings = PrefsHelper.loadUserInfo(this);
			// The login result reaches this activity through loginLayout, whose callback was set
			// to this activity above.
			new LoginThread(this.loginLayout, settings.getUsername(),
					settings.getPasswordMd5()).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is handled in order: first close the open menu, then step back in WebView history,
		// and only then return to MainActivity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (this.menuLayout.getVisibility() == View.VISIBLE)) {
			this.menuLayout.setVisibility(View.GONE);
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack()))
			this.webView.goBack();
		else {
			if (keyCode == KeyEvent.KEYCODE_BACK)
				backToMain();
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu key toggles the custom menu layout; returning false keeps the system options
		// menu from showing.
		if (this.menuLayout.getVisibility() == View.GONE)
			this.menuLayout.setVisibility(View.VISIBLE);
		else {
			this.menuLayout.setVisibility(View.GONE);
		}
		return false;
	}
}
