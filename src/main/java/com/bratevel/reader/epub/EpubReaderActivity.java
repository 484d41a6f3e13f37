package com.bratevel.reader.epub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.BookmarkAdapter;
import com.bratevel.reader.adapter.ChapterMenuAdapter;
import com.bratevel.reader.db.TaskStore;
import com.bratevel.reader.listener.ReaderHost;
import com.bratevel.reader.model.ChapterProgress;
import com.bratevel.reader.ui.MainActivity;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.util.ArrayList;

/**
 * Reads an unzipped EPUB magazine chapter by chapter, with a toolbar (font, brightness, theme,
 * chapter bar, bookmark) and a side panel holding the contents and the bookmarks.
 */
public class EpubReaderActivity extends Activity implements ReaderHost, ToolViewCallback, View.OnClickListener {
	private String epubId;
	private ControlLayout controlLayout;
	private ToolView toolView;
	View sidePanel;
	int panelWidth;
	int panelHeight;
	private ArrayList chapters = new ArrayList();
	private ListView contentsList;
	private ListView bookmarkList;
	private BookmarkAdapter bookmarkAdapter;
	private boolean panelOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.epub_reader);
		epubId = getIntent().getStringExtra("epub_id");
		controlLayout = (ControlLayout) findViewById(R.id.epub_reader_control);
		toolView = (ToolView) findViewById(R.id.epub_reader_toolview);
		sidePanel = findViewById(R.id.epub_reader_panel);
		contentsList = (ListView) findViewById(R.id.epub_reader_lv_contents);
		bookmarkList = (ListView) findViewById(R.id.epub_reader_lv_bookmarks);
		findViewById(R.id.epub_reader_btn_contents).setOnClickListener(this);
		findViewById(R.id.epub_reader_btn_bookmarks).setOnClickListener(this);
		try {
			chapters = TocParser.parse(getIntent().getStringExtra("epub_unzip") + "/toc.ncx");
		} catch (Exception e) {
			e.printStackTrace();
			AppPaths.showToast(this, "数据出错，重新打开！");
			finish();
			return;
		}
		controlLayout.setBackgroundResource(PrefsHelper.loadBgStyleId(this));
		controlLayout.setListener(this);
		toolView.init(this, this);
		toolView.setPageBarProgress(chapters.size());
		contentsList.setAdapter(new ChapterMenuAdapter(this, chapters, this));
		bookmarkAdapter = new BookmarkAdapter(this, epubId, this);
		bookmarkList.setAdapter(bookmarkAdapter);
		controlLayout.setContent(epubId, chapters, 0, "0");
	}

	@Override
	public void onClick(View v) {
		togglePanel(v.getId() == R.id.epub_reader_btn_bookmarks);
	}

	/** Opens the side panel on the bookmarks, or on the contents. */
	final void togglePanel(boolean showBookmarks) {
		if (showBookmarks) {
			bookmarkAdapter.notifyDataSetChanged();
		}
		bookmarkList.setVisibility(showBookmarks ? View.VISIBLE : View.GONE);
		contentsList.setVisibility(showBookmarks ? View.GONE : View.VISIBLE);
		sidePanel.setVisibility(View.VISIBLE);
		panelOpen = true;
	}

	/** Slides the panel out to the left; ToolbarAnimationListener hides it at the end. */
	final void closePanel() {
		panelWidth = sidePanel.getWidth();
		panelHeight = sidePanel.getHeight();
		TranslateAnimation slide = new TranslateAnimation(0, -panelWidth, 0, 0);
		slide.setDuration(300);
		slide.setAnimationListener(new ToolbarAnimationListener(this));
		sidePanel.startAnimation(slide);
	}

	final void afterPanelClosed() {
		panelOpen = false;
	}

	/** Shows the current chapter again from its start. */
	final void refreshReader() {
		controlLayout.gotoPage(controlLayout.getCurrentIndex() + 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelOpen) {
				closePanel();
			} else {
				backToShelf();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Opens a bookmark: its chapter at its place. */
	@Override
	public void openBookmark(ChapterProgress bookmark) {
		controlLayout.showChapter(bookmark, null);
	}

	/** Applies a background theme and keeps it. */
	@Override
	public void applyBackground(int drawableId) {
		controlLayout.setBackgroundResource(drawableId);
		getSharedPreferences("bg_style", MODE_PRIVATE).edit().putInt("style_id", drawableId).commit();
	}

	/** Goes to chapter n (1-based). */
	@Override
	public void goToChapter(String chapter) {
		controlLayout.gotoPage(Integer.parseInt(chapter));
	}

	@Override
	public ArrayList getChapters() {
		return chapters;
	}

	/** Adds a bookmark at the current place, or removes the one already there. */
	@Override
	public void toggleBookmark() {
		int added = new TaskStore(this).toggle(controlLayout.getCurrentChapter());
		toolView.toggleMarkAdd(added == 1);
		bookmarkAdapter.notifyDataSetChanged();
	}

	/** Back to the bookshelf. */
	@Override
	public void backToShelf() {
		controlLayout.release();
		startActivity(new Intent(this, MainActivity.class));
		finish();
		AppPaths.applyBackTransition(this);
	}

	/** Font one step smaller; returns the new size. */
	@Override
	public int decreaseFontSize() {
		return controlLayout.decreaseFontSize();
	}

	/** Font one step bigger; returns the new size. */
	@Override
	public int increaseFontSize() {
		return controlLayout.increaseFontSize();
	}

	/** The side panel is open. */
	@Override
	public boolean isPanelOpen() {
		return panelOpen;
	}

	@Override
	public void setToolbarVisible(boolean visible) {
		toolView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Opens (on the contents) or closes the side panel. */
	@Override
	public void setPanelOpen(boolean open) {
		if (open) {
			togglePanel(false);
		} else if (panelOpen) {
			closePanel();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onTouchStart() {
		toolView.setVisibility(toolView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onTouchEnd() {
		toolView.setVisibility(View.GONE);
	}

	@Override
	public void onPageSelected(int pageIndex) {
		toolView.onPageChanged(pageIndex);
	}

	@Override
	public boolean isTouchLocked() {
		return panelOpen;
	}
}
