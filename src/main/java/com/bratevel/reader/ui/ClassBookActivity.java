/*
 * Lists books for one major, loaded from URLs one page at a time, and offers each book for
 * download. onCreate reads majorBean from the intent and runs ClassBookLoadThread on TaskExecutor
 * with its book URL. Later loads reuse that thread class with nextUrl: onLoadMore passes true, and
 * fresh lists after a tab or subject change pass false. The left and right tabs switch pageIndex
 * between the book and class URLs, and the subject panel loads its categories on first open.
 * isLoading and nextUrl are shared by onLoadMore, the tab handlers and onSubjectSelected, and a
 * tapped item goes through a confirmation dialog toward startDownload.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.BookListAdapter;
import com.bratevel.reader.adapter.CategoryAdapter;
import com.bratevel.reader.adapter.OnItemClickListener;
import com.bratevel.reader.db.DownloadManager;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.listener.ContextProvider;
import com.bratevel.reader.model.AccountInfo;
import com.bratevel.reader.model.BookMetadata;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.model.OAuthToken;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.view.ConfirmDialog;
import com.bratevel.view.extend.LoadMoreListener;
import com.bratevel.view.extend.XListView;

import java.util.ArrayList;

public class ClassBookActivity extends Activity implements View.OnClickListener,OnItemClickListener,ContextProvider, LoadMoreListener{

	private Context context;
	private XListView listView;
	/**
	 * Rows behind the list; onItemClick casts the entry at the tapped position to BookMetadata, so
	 * every entry must be one.
	 */
	ArrayList books;
	BookListAdapter classBookAdapter;
	DownloadManager downloadManager;
	DownloadStore bookStatusChecker;
	
	/**
	 * While true, onLoadMore starts no request. setLoading(true) also marks the end of the list,
	 * and only setLoading(false) before a fresh load clears it.
	 */
	private boolean isLoading = false;
	private TextView top_tv_left, top_tv_right;
	/**
	 * 0 picks getBookUrl and 1 picks getClassUrl when a subject or tab changes; it starts at 0,
	 * which matches the first load in onCreate.
	 */
	private int pageIndex; // 左侧/右侧
	private ImageView category;
	OAuthToken majorBean;
	String parentId;

	ListView subjectListView;
	RelativeLayout subjectLayout;
	CategoryAdapter subjectAdapter;
	/**
	 * The category button treats null as not yet loaded and starts ClassBookCategoryThread instead
	 * of showing the panel.
	 */
	ArrayList subjectList;
	/**
	 * Index into subjectList that the tab handlers read; onCreate sets it to -1, the no-subject
	 * value.
	 */
	int selectedSubjectIndex;

	/**
	 * URL of the next request; a value that AppPaths.isHttpUrl rejects tells onLoadMore the list
	 * is complete.
	 */
	String nextUrl;

	com.bratevel.reader.util.ContentRepository dataSource;
	private com.bratevel.reader.data.ImageLoader httpHelper;
	/**
	 * Returned through getHandler for the ContextProvider interface.
	 */
	Handler handler = new ClassBookHandler(this);
	ProgressBar loadingBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_class_book);
		context = this;
		listView = (XListView) findViewById(R.id.activity_class_book_xlv);
		listView.setRefreshListener(this);
		books = new ArrayList();
		loadingBar = (ProgressBar) findViewById(R.id.loadingbar);
		dataSource = new com.bratevel.reader.util.ContentRepository(
				context);
		httpHelper = new com.bratevel.reader.data.ImageLoader();
		httpHelper.enablePurgeable();
		
		// getExtras() returns null when the intent has no extras, and a missing majorBean fails
		// two lines down, so the launching intent must carry majorBean.
		majorBean = (OAuthToken) getIntent().getExtras().getSerializable("majorBean");
		parentId= getIntent().getExtras().getString("p_id");
		nextUrl = majorBean.getBookUrl();

		top_tv_left = (TextView) findViewById(R.id.activity_class_book_top_tv_left);
		top_tv_right = (TextView) findViewById(R.id.activity_class_book_top_tv_right);
		top_tv_left.setOnClickListener(this);
		top_tv_right.setOnClickListener(this);

		category = (ImageView) findViewById(R.id.topbar_iv_subject_category);
		category.setOnClickListener(this);

		subjectListView = (ListView) findViewById(R.id.activity_class_book_subject_lv);
		subjectAdapter = new CategoryAdapter(this);
		subjectListView.setAdapter(subjectAdapter);
		selectedSubjectIndex = -1;

		subjectLayout = (RelativeLayout) findViewById(R.id.activity_class_book_subject_layout);
		subjectLayout.setOnClickListener(this);
		classBookAdapter = new BookListAdapter(context, this);
		listView.setAdapter(classBookAdapter);
		listView.disableHeader();

		downloadManager = DownloadManager.getInstance(this);
		bookStatusChecker = new DownloadStore(this);

		findViewById(R.id.topbar_iv_back).setOnClickListener(
				new ClassBookCloseListener(this));

		// The spinner is shown before the first request; with pageIndex at its default 0, the
		// first list uses the book URL, as the left tab does.
		showLoading();
		TaskExecutor.execute(new ClassBookLoadThread(this, nextUrl,false));

	}

	/**
	 * 加入下载列表，可以下载时立即开始下载
	 */
	static void startDownload(ClassBookActivity activity, BookDetail bean) {
		// insert reports whether the book was recorded in DownloadStore; on false nothing is
		// queued and the user is asked to choose again.
		if (activity.bookStatusChecker.insert(bean)) {
			activity.downloadManager.addTask(bean);
			// An idle manager starts this book at once; otherwise the book stays queued behind the
			// running task and is still marked as started.
			if (activity.downloadManager.isIdle()) {
				try {
					bean.setStart(true);
					activity.downloadManager.startDownload(bean);
					AppPaths.showToast(activity, "开始下载中...");
				} catch (Exception e) {
					e.printStackTrace();
					AppPaths.showToast(activity, "下载出错，请手动调整");
				}
			} else {
				AppPaths.showToast(activity, "加入下载队列，等待下载中...");
				bean.setStart(true);
			}
		} else {
			AppPaths.showToast(activity, "加入数据时出错，请重新选择下载");
		}
	}

	static void setLoadingState(ClassBookActivity activity, boolean loading) {
		activity.setLoading(loading);
	}
	
	/**
	 * Records the flag for onLoadMore and passes it on to the list's stopRefresh.
	 */
	void setLoading(boolean loading) {
		isLoading = loading;
		listView.stopRefresh(loading);
	}
	
	private void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadMore() {
		// Three cases: a load already marked running starts nothing, an http nextUrl fetches the
		// next page with the third argument true, and anything else means the end. Example: once
		// nextUrl is not an http URL, the first call sets isLoading and shows 加载完毕, and later
		// scrolls fall silently into the first branch until a tab or subject change calls
		// setLoading(false).
		if (isLoading) {
			setLoading(true);
		} else if (AppPaths.isHttpUrl(nextUrl)) {
			TaskExecutor.execute(new ClassBookLoadThread(this,
					nextUrl, true));
		} else {
			setLoading(true);
			AppPaths.showToast(this, "加载完毕");
		}
	}
	


	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	public final void onItemClick(int position) {
		BookMetadata book = (BookMetadata) books.get(position);
		String bookId = book.getId();
		// getDownloadState 0 means the book is already stored, and 1 means it is already queued. Any
		// other count goes on to the download confirmation.
		if (bookStatusChecker.getDownloadState(bookId) == 0) {
			AppPaths.showToast(this, "该杂志已存在");
			return;
		}
		if (bookStatusChecker.getDownloadState(bookId) == 1) {
			AppPaths.showToast(this, "该杂志已在下载列表");
			return;
		}

		// ClassBookRetryCallback receives this id when the dialog is built.
		final String retryId = book.getId();
		ConfirmDialog alert = new ConfirmDialog(this);
		alert.setTitle("是否要下载当前书籍？");
		alert.setListener (new ClassBookRetryCallback(this, retryId));
		alert.show();
	}

	public final void onSubjectSelected(AccountInfo subject) {
		showLoading();
		// Chooses the subject's book or class URL by the current tab, then clears isLoading so
		// later pages can load before a fresh list starts.
		if (pageIndex == 0)
			nextUrl = subject.getBookUrl();
		else
			nextUrl = subject.getClassUrl();
		setLoading(false);
		TaskExecutor.execute(new ClassBookLoadThread(this, nextUrl,
				false));

	}

	public final void showToast(String message) {
		AppPaths.showToast(this, message);
	}

	@Override
	public final Handler getHandler() {
		return handler;
	}

	public final void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	public final void dismissLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void finish() {
		super.finish();
		AppPaths.applyBackTransition(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the subject layout itself hides the panel.
		case R.id.activity_class_book_subject_layout:
			subjectLayout.setVisibility(View.GONE);
			break;
		case R.id.topbar_iv_subject_category:
			// A second tap on the category icon closes an open panel.
			if (subjectLayout.getVisibility() == View.VISIBLE) {
				subjectLayout.setVisibility(View.GONE);
				break;
			}
			if (subjectList != null) {
				subjectLayout.setVisibility(View.VISIBLE);
			} else {
				showLoading();
				TaskExecutor.execute(new ClassBookCategoryThread(this));
			}
			break;
		case R.id.activity_class_book_top_tv_left: {
			if (subjectLayout.getVisibility() == View.VISIBLE) {
				subjectLayout.setVisibility(View.GONE);
			}
			// A tab change redraws both buttons, picks the tab's URL, resets isLoading and starts
			// a fresh list; the right tab repeats these steps with pageIndex 1 and getClassUrl.
			pageIndex = 0;
			top_tv_right
					.setBackgroundResource(R.drawable.top_choose_select_shape_right_normal);
			top_tv_right.setTextColor(getResources().getColor(R.color.white));
			top_tv_left
					.setBackgroundResource(R.drawable.top_choose_select_shape_left_select);
			top_tv_left.setTextColor(getResources().getColor(
					R.color.bottom_bar_txt_select_color));
			showLoading();
			// With no subject chosen, the left tab falls back to majorBean.getBookUrl(), as in
			// onCreate.
			if (selectedSubjectIndex != -1) {
				AccountInfo subject = (AccountInfo) subjectList
						.get(selectedSubjectIndex);
				nextUrl = subject.getBookUrl();
			} else {
				nextUrl = majorBean.getBookUrl();
			}
			// Cleared before the new load so that an end-of-list mark left by the previous tab
			// does not block onLoadMore.
			setLoading(false);
			TaskExecutor.execute(new ClassBookLoadThread(this,
					nextUrl, false));
		}
			break;
		case R.id.activity_class_book_top_tv_right: {
			if (subjectLayout.getVisibility() == View.VISIBLE) {
				subjectLayout.setVisibility(View.GONE);
			}
			pageIndex = 1;
			top_tv_right
					.setBackgroundResource(R.drawable.top_choose_select_shape_right_select);
			top_tv_right.setTextColor(getResources().getColor(
					R.color.bottom_bar_txt_select_color));
			top_tv_left
					.setBackgroundResource(R.drawable.top_choose_select_shape_left_normal);
			top_tv_left.setTextColor(getResources().getColor(R.color.white));
			showLoading();
			// With no subject chosen, the right tab falls back to majorBean.getClassUrl().
			if (selectedSubjectIndex != -1) {
				AccountInfo subject = (AccountInfo) subjectList
						.get(selectedSubjectIndex);
				nextUrl = subject.getClassUrl();
			} else {
				nextUrl = majorBean.getClassUrl();
			}
			setLoading(false);
			TaskExecutor.execute(new ClassBookLoadThread(this,
					nextUrl, false));

		}
			break;
		}
	}
}
