/*
 * Shows the local bookshelf screen. Three bottom tabs (shelf, category, download) swap a bar's
 * view into the one content container. The bars call back through ListCallback to open, delete or
 * filter items. Static AppPaths fields are filled on the first onCreate of the process, guarded by
 * AppPaths.initialized: screen sizes and the queued downloads that the download tab checks before
 * refreshing. currentTab records which bar is in the container, so re-selecting the category or
 * download tab does not add its view again. After every tab click, the download bar's refresh is
 * stopped unless the download tab is showing. Opening an item starts a reader or player activity
 * chosen by the callback that fired.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.BookshelfAdapter;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util.ScreenMetrics;
import com.bratevel.reader.util.ZipHelper;
import com.bratevel.reader.db.DownloadManager;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.html.ReadHtmlActivity;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.listener.ListCallback;
import com.bratevel.reader.mp3.ActivityMp3Reader;
import com.bratevel.reader.pdf.PdfReaderActivity;
import com.bratevel.reader.sync.UpdateChecker;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.DialogPopupFactory;
import com.bratevel.reader.util2.FileOpener;
import com.bratevel.reader.util2.FileUtils;
import com.bratevel.reader.util2.PrefsHelper;
import com.bratevel.reader.view.BookshelfBar;
import com.bratevel.reader.view.CategoryBar;
import com.bratevel.reader.view.ConfirmDialog;
import com.bratevel.reader.view.DownloadBar;
import com.bratevel.reader.view.InfoLayoutClickListener;
import com.bratevel.app.SessionTracker;
import com.bratevel.app.TestDataSeeder;

import java.io.File;

public class MainActivity extends Activity implements View.OnClickListener, ListCallback {
	/**
	 * 底部标签
	 */
	private RelativeLayout categoryLayout;
	private RelativeLayout bookLayout;
	private RelativeLayout downloadLayout;
	private ImageView categoryIcon;
	private ImageView bookIcon;
	private ImageView downloadIcon;
	private TextView categoryLabel;
	private TextView bookLabel;
	private TextView downloadLabel;
	
	/**
	 * Rebuilt by every showBookShelfTab for the current grid or list style, then used by
	 * onShelfChanged and onEditMode; onShelfChanged relies on onCreate having shown the shelf
	 * once.
	 */
	private BookshelfAdapter bookAdapter;

	private int lastTab = 1;
	/** 当前标签相关视图 */
	BookshelfBar shelfView;
	private CategoryBar categoryView;
	private final int maxTabs = 4;

	/**
	 * Created in the first-launch block of onCreate to read queued downloads, or otherwise later
	 * in onCreate.
	 */
	private DownloadStore localStore;
	DownloadManager bookRepository;// 业务逻辑
	/** 控制 UI 更新 */
	Handler uiHandler = new MainHandler(this);
	ZipHelper zipHelper;
	/**
	 * Layout id of the tab whose bar is in shelfContainer; stays 0 until onCreate's first
	 * showBookShelfTab sets it.
	 */
	private int currentTab;
	private ImageLoader imageLoader;
	private LinearLayout shelfContainer;
	/**
	 * Decides when re-tapping the bookshelf tab flips grid/list. It starts at 1, so the initial
	 * showBookShelfTab in onCreate does not flip. Tapping the shelf tab while on it makes 2 and
	 * flips and goes back to 1, so each later tap flips again. Any other tab resets it to 0, so the
	 * next shelf tap (1) only switches tabs.
	 */
	private int clickCount = 1;
	/**
	 * Built on the first download tab tap and kept; its periodic refresh should only run while the
	 * download tab is current and the activity is started.
	 */
	DownloadBar downloadView;
	Dialog loadingDialog, messageDialog;// 因磁盘文件删除需要时间需要显示进度条
	private InfoLayoutClickListener menuPanel;
	private PopupWindow menuPopup;
	private SessionTracker appSession;

	/**
	 * 关闭删除文件时的进度框
	 */
	static void dismissLoadingDialog(MainActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_main_bottom_book_layout:
			clickCount++;
			showBookShelfTab();
			break;
		case R.id.activity_main_bottom_category_layout:
			clickCount = 0;
			onShowCategory();
			break;
		case R.id.activity_main_bottom_download_layout:
			clickCount = 0;
			resetBottomTabs();//恢复底部标签为初始样式
			// 改变底标当前图标样式
			downloadIcon.setImageResource(R.drawable.ic_shelf_download_select);
			downloadLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
			
			// Created once and kept, so its state survives tab switches; the tab version starts
			// with edit mode off.
			if (downloadView == null) {
				downloadView = new DownloadBar(this, false);
				downloadView.setCallback(this);
				downloadView.setEditMode(false);
			}
			if (shelfContainer != null && currentTab != R.id.activity_main_bottom_download_layout) {//避免重复添加
				shelfContainer.removeAllViews();// 先清空之前的添加其余
				shelfContainer.addView(downloadView.getBarView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// The immediate refresh runs only when AppPaths.entries lists at least one queued
				// download; a null or empty list skips it, though onStart may start it later.
				if (AppPaths.entries != null && AppPaths.entries.size() > 0) {
					downloadView.startRefresh();
				}
			}
			currentTab = R.id.activity_main_bottom_download_layout;
			break;
		default:
			break;
		}
		// Runs after every tab click: the category bar's add input is hidden unless the category
		// tab is now current.
		if (currentTab != R.id.activity_main_bottom_category_layout && categoryView != null) {
			categoryView.hideAddInput();
		}
		if (currentTab != R.id.activity_main_bottom_download_layout && downloadView != null) {//不在下载标签停止刷新
			downloadView.stopRefresh();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The AppPaths fields are static, so this block runs once per process even when the
		// activity is recreated; it records screen width and height in pixels and in dp.
		if (!AppPaths.initialized) {//第一次进入
			new ScreenMetrics();
			AppPaths.defaultWidth = ScreenMetrics.getDisplayMetrics(this).widthPixels;
			AppPaths.defaultHeight = ScreenMetrics.getDisplayMetrics(this).heightPixels;
			AppPaths.thumbWidth = ScreenMetrics.getScreenWidthDp(this);
			AppPaths.thumbHeight = ScreenMetrics.getScreenHeightDp(this);
			// 查询所有已下载
			if (localStore == null) {
				localStore = new DownloadStore(this);
			}
			// Snapshot of queued downloads that the download tab checks before it starts
			// refreshing.
			AppPaths.entries = localStore.queryQueued();
			AppPaths.initialized = true;
		}
		setContentView(R.layout.activity_main);
		
		new TestDataSeeder();
		TestDataSeeder.seed(getApplicationContext());
		
		categoryLayout = (RelativeLayout) findViewById(R.id.activity_main_bottom_category_layout);
		categoryLayout.setOnClickListener(this);
		categoryIcon = (ImageView) findViewById(R.id.activity_main_iv_category);
		categoryLabel = (TextView) findViewById(R.id.activity_main_tv_category);
		bookLayout = (RelativeLayout) findViewById(R.id.activity_main_bottom_book_layout);
		bookLayout.setOnClickListener(this);
		bookIcon = (ImageView) findViewById(R.id.activity_main_iv_book);
		bookLabel = (TextView) findViewById(R.id.activity_main_tv_book);
		downloadLayout = (RelativeLayout) findViewById(R.id.activity_main_bottom_download_layout);
		downloadLayout.setOnClickListener(this);
		downloadIcon = (ImageView) findViewById(R.id.activity_main_iv_download);
		downloadLabel = (TextView) findViewById(R.id.activity_main_tv_download);

		// Reuses the store if the first-launch block already created it.
		localStore = localStore == null ? new DownloadStore(this) : localStore;
		bookRepository = DownloadManager.getInstance(this);
		zipHelper = new ZipHelper();
		imageLoader = new ImageLoader();
		imageLoader.enablePurgeable();
		
		shelfContainer = (LinearLayout) findViewById(R.id.main_layout_content);
		
		//初始显示已上架图书tab
		showBookShelfTab();
		
		// Set on the instance returned by getInstance, with a listener that holds this activity.
		bookRepository.setListener(new MainResultListener(this));
		// updateCheckStarted is static, so the update check starts at most once per process.
		if (!AppPaths.updateCheckStarted) {//第一次进入
			AppPaths.updateCheckStarted = true;
			new UpdateChecker(this, uiHandler).start();
		}
		
		//上报软件打开记录
		appSession = new SessionTracker(getApplicationContext());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (currentTab == R.id.activity_main_bottom_download_layout
				&& downloadView != null) {// 当前活动tab是下载，且downloadbar部分正常加载，则开始定时器刷新
			downloadView.startRefresh();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStart starts the refresh again when the download tab is shown.
		if (downloadView != null) {
			downloadView.stopRefresh();
		}
	}

	@Override
	public void finish() {
		// shelfView always exists here because onCreate builds it. The session report runs after
		// super.finish.
		shelfView.saveState();
		super.finish();
		
		//上报app打开记录
		appSession.reportSession();
	}

	/**
	 * 恢复底部标签为初始样式
	 */
	private void resetBottomTabs() {
		categoryIcon.setImageResource(R.drawable.ic_shelf_category_normal);
		categoryLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
		bookIcon.setImageResource(R.drawable.ic_shelf_book_normal);
		bookLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
		downloadIcon.setImageResource(R.drawable.ic_shelf_download_normal);
		downloadLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. If cancelEdit returns true, nothing else happens. Otherwise an
		// open about panel is closed, then an open help panel, and only when neither is open does
		// the exit confirmation appear.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!shelfView.cancelEdit()) {
				if (menuPanel != null && menuPanel.isAboutVisible()) {
					menuPanel.closeAbout();
				} else if (menuPanel != null && menuPanel.isHelpVisible()) {
					menuPanel.closeHelp();
				} else {
					ConfirmDialog dialog = new ConfirmDialog(this);
					dialog.setTitle("确定退出吗？");
					dialog.setListener(new ExitDialogListener(this));
					dialog.show();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The MENU key shows or hides the panel with help, about and share.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The panel and popup are built on the first MENU press and then kept; menuPanel stays
		// null until then, which is why onKeyDown checks it.
		if (menuPopup == null) {
			View panel = getLayoutInflater().inflate(R.layout.main_info_menu, null);
			menuPanel = new InfoLayoutClickListener(this, shelfContainer);
			panel.findViewById(R.id.info_layout_tohelp).setOnClickListener(menuPanel);
			panel.findViewById(R.id.info_layout_toabout).setOnClickListener(menuPanel);
			panel.findViewById(R.id.info_layout_toshare).setOnClickListener(menuPanel);
			menuPopup = DialogPopupFactory.createPopupWindow(panel);
		}
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			menuPopup.showAtLocation(shelfContainer, Gravity.BOTTOM, 0, 0);
		}
		// False keeps the options panel unprepared, so every MENU press comes back here.
		return false;
	}

	@Override
	public void onShelfChanged() {
		bookAdapter.notifyDataSetChanged();
	}

	/**
	 * 展示书架
	 */
	private void showBookShelfTab() {
		resetBottomTabs();//恢复底部标签为初始样式
		// 改变底标当前图标样式
		bookIcon.setImageResource(R.drawable.ic_shelf_book_select);
		bookLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
		//更换书架风格
		if (clickCount > 1) {
			// Grid is 0 and list is 1, so 1 minus the stored style toggles between them: 0 becomes
			// 1 and 1 becomes 0. commit writes the new value before returning.
			int styleId = 1 - PrefsHelper.loadBookshelfStyle(this);
			SharedPreferences sp = getSharedPreferences("bookshelf_style", MODE_PRIVATE);
			Editor obj = sp.edit();
			obj.putInt("styleId", styleId);
			obj.commit();
			// Back to 1, so only a further tap on the shelf tab flips again, not a shelf shown
			// from a callback.
			clickCount = 1;
		}
		// The shelf bar is created once; on later visits the existing bar leaves its edit view
		// instead.
		if (shelfView == null) {
			shelfView = new BookshelfBar(this);
			shelfView.setCallback(this);
		} else {
			shelfView.exitEditIfShown();
		}
		// Unlike the other tabs, the shelf view is removed and added again even when the shelf tab
		// is already current, so a style flip takes effect.
		shelfContainer.removeAllViews();// 先清空之前的添加其余
		shelfContainer.addView(shelfView.getBarView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		int style = PrefsHelper.loadBookshelfStyle(this);//ListView or GridView
		if (style == 0) {//网格
			bookAdapter = new BookshelfAdapter(this, R.layout.bookshelf_grid_item, shelfView, imageLoader);
		} else {//列表
			bookAdapter = new BookshelfAdapter(this, R.layout.bookshelf_list_item, shelfView, imageLoader);
		}
		// The new adapter is given to the bar along with the style, so the bar can lay out a grid
		// or a list.
		shelfView.showContent(style, bookAdapter);
		shelfView.dismissSearch();
		currentTab = R.id.activity_main_bottom_book_layout;
	}

	/**
	 * 展示订阅
	 */
	@Override
	public void onShowCategory() {
		resetBottomTabs();//恢复底部标签为初始样式
		// 改变底标当前图标样式
		categoryIcon.setImageResource(R.drawable.ic_shelf_category_select);
		categoryLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
		// Created once; on later visits only its edit mode is reset.
		if (categoryView == null) {
			categoryView = new CategoryBar(this);
			categoryView.setCallback(this);
		}else{
			categoryView.resetEditMode();
		}

		if (shelfContainer != null && currentTab != R.id.activity_main_bottom_category_layout) {
			shelfContainer.removeAllViews();// 先清空之前的添加其余
			shelfContainer.addView(categoryView.getBarView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// The category bar shows the shelf's current title.
			categoryView.setCategoryName(shelfView.getTitle());
		}
		categoryView.clearFocus();
		currentTab = R.id.activity_main_bottom_category_layout;
	}

	@Override
	public void onShowAllMagazines() {
		// Loads the shelf with the AppPaths pair used for the all-items view.
		shelfView.loadMagazines(AppPaths.allLabel, AppPaths.allValue);// 全部
	}

	@Override
	public void onTitle(String title) {
		shelfView.setTitleText(title);
	}

	@Override
	public void onEditMode(boolean editing) {
		if (bookAdapter != null) {
			bookAdapter.setEditMode(editing);
		}
	}

	@Override
	public void openOtherFile(BookDetail detail) {
		// The file is where the download saved it, under its id and file name. The toast
		// shows when no installed app accepts the file.
		String path = AppPaths.buildMagPath(detail.getId(), detail.getFileName());
		File file = new File(path);
		boolean isSuccess = new FileOpener().openFile(this, file);
		if (!isSuccess) {
			AppPaths.showToast(this, "无相关应用可打开此类型文件");
		}
	}

	@Override
	public void openBook(BookDetail model) {
		Intent intent = new Intent(this, PdfReaderActivity.class);
		intent.putExtra("id", model.getId());
		// getMagType() must not be null here. Magazines send sort_name;
		// everything else sends the title.
		if (model.getMagType().equals("magazine")) {
			intent.putExtra("sort_name", model.getSortName());
		} else {
			intent.putExtra("sort_name", model.getTitle());
		}
		// The reader gets the full stored path, built the same way as in openOtherFile.
		intent.putExtra("filename", AppPaths.buildMagPath(model.getId(), model.getFileName()));
		intent.putExtra("m_type", model.getMagType());
		startActivity(intent);
		AppPaths.applyForwardTransition(this);
	}

	@Override
	public void openArticleMagazine(BookDetail detail) {
		Intent intent = new Intent(this, ReadHtmlActivity.class);
		intent.putExtra("magId", detail.getId());
		intent.putExtra("magTitle", detail.getSortName());
		startActivity(intent);
		AppPaths.applyForwardTransition(this);
	}

	@Override
	public void onBookDeleted(final BookDetail detail) {
		// The dialog is created once and reused. The file removal runs on BookDownloadThread, and
		// the dialog stays up until dismissLoadingDialog closes it.
		if (loadingDialog == null) {
			loadingDialog = DialogPopupFactory.createLoadingDialog(this,
					"删除关联文件中...", true);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new BookDownloadThread(this, detail).start();
	}

	@Override
	public void openEpubMagazine(BookDetail detail) {
		String magId = detail.getId();
		String title = detail.getSortName();
		// Both the PDF and the sub path are derived from the magazine id.
		String pdfPath = FileUtils.getMagFilePath(magId) + "/magazine.pdf";
		String subPath = FileUtils.getTempDirPath(magId);
		uiHandler.sendEmptyMessage(13);
		new EpubOpenThread(this, pdfPath, subPath, magId, title).start();
	}

	@Override
	public void playVideo(BookDetail detail) {
		Intent intent = new Intent(this, PlayerVedioActivity.class);
		intent.putExtra("model", detail);
		startActivity(intent);
		AppPaths.applyForwardTransition(this);
	}

	@Override
	public void playAudio(BookDetail detail) {
		Intent intent = new Intent(this, ActivityMp3Reader.class);
		intent.putExtra("model", detail);
		startActivity(intent);
		AppPaths.applyForwardTransition(this);
	}

	/**
	 * The content is loaded before the tab switch. clickCount is never above 1 outside onClick, so
	 * this switch never flips the grid or list style.
	 */
	@Override
	public void onShowCustomType(String name) {
		shelfView.loadCustomType(name);
		showBookShelfTab();
	}

	@Override
	public void onShowType(String label, String magType) {
		shelfView.loadMagazines(label, magType);
		showBookShelfTab();
	}
	
	@Override
	public void onOpenStore() {
		// The store opens only when there is an active network that reports it is connected;
		// otherwise the dialog's yes button leads to the settings listener.
		ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		boolean flag = info != null && info.isConnected();
		if (flag) {
			startActivity(new Intent(this, MainFragmentActivity.class));
			AppPaths.applyForwardTransition(this);
		}else{
			//定制弹窗提示
			final ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle("无法连接到网络，\n请检查网络配置。");
			confirmDialog.setYesText("设置");
			confirmDialog.setListener(new WirelessSettingsListener(this));
			confirmDialog.show();
		}
	}

}
