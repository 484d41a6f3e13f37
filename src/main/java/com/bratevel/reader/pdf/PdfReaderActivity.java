package com.bratevel.reader.pdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bratevel.app.EventTracker;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util2.AppPaths;

import pdfengine.PdfDocument;

/**
 * Reads a PDF page by page (extras id, sort_name, filename, m_type): the page is rendered to fit
 * the screen in portrait or landscape, turned by fling or the buttons, zoomed by double tap or
 * pinch with a sharp tile of the visible part. Opening, the pages shown and the time spent are
 * recorded for the next upload.
 */
public class PdfReaderActivity extends Activity implements PageViewCallback {
	ProgressDialog progressDialog;
	int currentPage;
	Bitmap pageBitmap;
	Bitmap thumbBitmap;
	boolean goToPending;
	boolean isPortrait;
	int screenWidth;
	int screenHeight;
	VerReaderLayout verticalView;
	HorReaderLayout horizontalView;
	PdfTopBarView overlayView;
	PdfDocument document;
	private RenderThread renderThread;
	private final Handler handler = new ReaderHandler(this);
	private EventTracker eventTracker;
	private Bitmap logoBitmap;
	private String mType;
	private boolean barsVisible = true;
	private boolean tileHintShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		mType = extras.getString("m_type");
		try {
			document = new PdfDocument(extras.getString("filename"));
		} catch (Exception e) {
			e.printStackTrace();
			AppPaths.showToast(this, "文件无法打开");
			finish();
			return;
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		isPortrait = screenHeight >= screenWidth;
		FrameLayout root = new FrameLayout(this);
		if (isPortrait) {
			verticalView = new VerReaderLayout(this);
			verticalView.setPageSize(screenWidth, screenHeight);
			root.addView(verticalView);
		} else {
			horizontalView = new HorReaderLayout(this);
			horizontalView.setPageSize(screenWidth, screenHeight);
			root.addView(horizontalView);
		}
		overlayView = new PdfTopBarView(this, this);
		overlayView.setTitle(extras.getString("sort_name"));
		overlayView.setTotalPage("/" + getPageCount());
		root.addView(overlayView);
		setContentView(root);
		buildProgressDialog();
		eventTracker = new EventTracker(this);
		eventTracker.startEvent(extras.getString("id"), getPageCount());
		renderThread = new RenderThread(this);
		renderThread.start();
		loadPage(0);
	}

	/** Renders page p (0-based) in the background; the handler shows it. */
	final void loadPage(int p) {
		currentPage = p;
		eventTracker.recordCount(p + 1, 1);
		overlayView.setCurrentPage(p);
		overlayView.setLoading(true);
		renderThread.setTask(0, 0, 0, 0, 0, 0, p, 15);
		renderThread.interrupt();
	}

	final void buildProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
	}

	/** A sharp tile has arrived: courseware tells once how to get back to the whole page. */
	final void toastPPT() {
		if ("class".equals(mType) && !tileHintShown) {
			tileHintShown = true;
			showToast("双击还原页面", false);
		}
	}

	/** Out of memory while rendering: close what is open over the page. */
	final void closeActiveMenus() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		barsVisible = false;
		overlayView.setBarsVisible(false);
		overlayView.setLoading(false);
		showToast("内存不足，无法显示此页", false);
	}

	final void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/** Runs on the render thread as it ends. */
	final void killThreads() {
		try {
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageBitmap = null;
		thumbBitmap = null;
	}

	final Bitmap getLogoBitmap() {
		if (logoBitmap == null) {
			logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pdf_logo);
		}
		return logoBitmap;
	}

	/** Size of the fitted page. */
	final int getPageWidth() {
		return pageBitmap != null ? pageBitmap.getWidth() : screenWidth;
	}

	final int getPageHeight() {
		return pageBitmap != null ? pageBitmap.getHeight() : screenHeight;
	}

	final int getScreenWidth() {
		return screenWidth;
	}

	/** Length of the page slide, in ms. */
	final long getMaxSize() {
		return 300;
	}

	final int getCurrentPage() {
		return currentPage;
	}

	final int getPageCount() {
		return document.countPages();
	}

	final void showToast(String text, boolean longer) {
		Toast.makeText(this, text, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	static void setViewVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	final void exitReader() {
		eventTracker.reportEvents();
		renderThread.stopTask();
		renderThread.interrupt();
		finish();
		AppPaths.applyBackTransition(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitReader();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isBusy() {
		return pageBitmap == null;
	}

	@Override
	public void resetZoom() {
		thumbBitmap = null;
	}

	/** x, y, scaled width, scaled height, tile width, tile height, task code. */
	@Override
	public void requestTile(int... p) {
		goToPending = false;
		overlayView.setLoading(true);
		renderThread.setTask(p[0], p[1], p[4], p[5], p[2], p[3], currentPage, isPortrait ? 12 : 17);
		renderThread.interrupt();
	}

	/** page is 1-based. */
	@Override
	public void goToPage(int page) {
		if (page < 1 || page > getPageCount()) {
			showToast("请输入1到" + getPageCount() + "之间的页码", false);
			return;
		}
		goToPending = true;
		overlayView.setBarsVisible(barsVisible);
		loadPage(page - 1);
	}

	@Override
	public void nextPage() {
		if (isPortrait) {
			verticalView.showNextPage();
		} else {
			horizontalView.showNextPage();
		}
	}

	@Override
	public void prevPage() {
		if (isPortrait) {
			verticalView.showPrevPage();
		} else {
			horizontalView.showPrevPage();
		}
	}

	@Override
	public void toggleBars() {
		barsVisible = !barsVisible;
		overlayView.setBarsVisible(barsVisible);
	}
}
