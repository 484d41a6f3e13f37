/*
 * Runs the download queue screen. DownloadAdapter reports through StateCallback whether the queue
 * is empty, and onEmpty and onNotEmpty swap the list and the store layout. While refreshing, a
 * RefreshThread sends a message about once a second to DownloadHandler. That handler calls
 * notifyDataChanged, so rows are redrawn on the handler's thread. startRefresh and stopRefresh
 * only set the running flag the thread polls. The stop and start icons act on every download
 * through the DownloadManager singleton.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.DownloadAdapter;
import com.bratevel.reader.db.DownloadManager;
import com.bratevel.reader.listener.ListCallback;
import com.bratevel.reader.listener.StateCallback;
import com.bratevel.reader.model.BookDetail;

/**
 * 下载队列
 * 
 */
public final class DownloadBar implements View.OnClickListener, StateCallback {

	/**
	 * 杂志网备按钮
	 */
	private Button tostoreButton;
	/**
	 * 下载中文字
	 */
	private TextView hintView;
	private Button backButton;
	private PopupWindow popup;
	private DownloadAdapter adapter;
	private ListView listView;
	/**
	 * 杂志网备按钮所在layout
	 */
	private LinearLayout tostoreLayout;
	/**
	 * Polled by RefreshThread; it starts true, but no thread exists until startRefresh.
	 */
	boolean running;
	/**
	 * Cleared by RefreshThread itself when its loop ends, which lets startRefresh create a new
	 * one.
	 */
	RefreshThread refreshThread;
	Handler handler;
	private ListCallback callback;
	private View barView;
	private Context context;
	private ImageView startIcon;
	private ImageView stopIcon;

	public DownloadBar(Context context, boolean editMode) {
		this.running = true;
		// Bound to the looper of the constructing thread, where adapter updates will run.
		this.handler = new DownloadHandler(this);
		this.context = context;
		this.barView = LayoutInflater.from(context).inflate(R.layout.bar_download, null);
		this.listView = (ListView) barView.findViewById(R.id.download_lv_content);
		this.tostoreLayout = (LinearLayout) barView.findViewById(R.id.download_layout_tostore);
		this.tostoreButton = (Button) barView.findViewById(R.id.download_btn_tostore);
		this.backButton = (Button) barView.findViewById(R.id.download_btn_back);
		this.hintView = (TextView) barView.findViewById(R.id.download_tv_todown);
		this.startIcon = (ImageView) barView.findViewById(R.id.download_iv_start);
		this.stopIcon = (ImageView) barView.findViewById(R.id.download_iv_stop);

		adapter = new DownloadAdapter(context, this);
		this.listView.setAdapter(adapter);
		this.tostoreButton.setOnClickListener(this);
		this.startIcon.setOnClickListener(this);
		this.stopIcon.setOnClickListener(this);
		this.backButton.setOnClickListener(this);

		setEditMode(editMode);
	}

	@Override
	public void onEmpty() {
		// Swaps the list for the store layout. onNotEmpty restores the list.
		if (listView.getVisibility() != View.GONE)
			listView.setVisibility(View.GONE);
		if (tostoreLayout.getVisibility() != View.VISIBLE)
			tostoreLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置弹出窗口
	 */
	public void setPopup(PopupWindow popup) {
		this.popup = popup;
	}

	/**
	 * 设置编辑模式
	 */
	public void setEditMode(boolean editMode) {
		// Edit mode shows the back button and hides the hint and store button; normal mode does
		// the reverse, and visibility changes only when it differs.
		if (editMode) {
			if (backButton.getVisibility() != View.VISIBLE)
				backButton.setVisibility(View.VISIBLE);
			if (hintView.getVisibility() != View.GONE)
				hintView.setVisibility(View.GONE);
			if (tostoreButton.getVisibility() != View.GONE)
				tostoreButton.setVisibility(View.GONE);
		} else {
			if (backButton.getVisibility() != View.GONE)
				backButton.setVisibility(View.GONE);
			if (hintView.getVisibility() != View.VISIBLE)
				hintView.setVisibility(View.VISIBLE);
			if (tostoreButton.getVisibility() != View.VISIBLE)
				tostoreButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 移除子项
	 */
	public void removeBook(BookDetail detail) {
		adapter.remove(detail);
	}

	/**
	 * 设置回调事件
	 */
	public void setCallback(ListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onNotEmpty() {
		if (listView.getVisibility() != View.VISIBLE)
			listView.setVisibility(View.VISIBLE);
		if (tostoreLayout.getVisibility() != View.GONE)
			tostoreLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取下载队列的界面
	 */
	public View getBarView() {
		return barView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_btn_back:
			// Back dismisses only a popup passed through setPopup, and only while it is showing.
			if (popup != null && popup.isShowing())
				popup.dismiss();
			break;
		case R.id.download_iv_stop:
			DownloadManager.getInstance(context).stopAll();
			break;
		case R.id.download_iv_start:
			DownloadManager.getInstance(context).resumeAll();
			break;
		case R.id.download_btn_tostore:
			if (callback != null) {
				callback.onOpenStore();
			}
			break;
		}
	}

	/**
	 * 通知下载列表刷新
	 */
	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 开始刷新下载的状态
	 */
	public void startRefresh() {
		running = true;
		// A thread is created only when none is recorded; a startRefresh during the old thread's
		// last sleep sets running back to true, so that same thread keeps looping.
		if (refreshThread == null) {
			refreshThread = new RefreshThread(this);
			refreshThread.start();
		}
	}

	/**
	 * 停止刷新下载的状态
	 */
	public void stopRefresh() {
		// The thread notices after its current one-second sleep and then clears refreshThread.
		running = false;
	}
}
