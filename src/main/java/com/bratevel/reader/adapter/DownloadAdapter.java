/*
 * Drives the download list: each row shows a title, a progress bar, status text and a start/pause
 * button for one BookDetail. The items come from the shared static list AppPaths.entries, which
 * the count and items read in place of ArrayAdapter's own list. Status labels are loaded once from
 * resources in the constructor. Delete clicks go through DownloadDeleteClickListener to a confirm
 * dialog, and toggle clicks go to DownloadToggleListener. Both reach the shared DownloadManager
 * through this adapter's package-private fields. After construction and after each
 * notifyDataSetChanged, the StateCallback is told whether the list is empty.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.db.DownloadManager;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.listener.StateCallback;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;

public final class DownloadAdapter extends ArrayAdapter {
	private String noNetworkText;
	/**
	 * Shared manager obtained from getInstance. It tracks the current transfer, and the listeners
	 * use it to start, finish and remove tasks.
	 */
	DownloadManager store;
	private StateCallback callback;
	DownloadStore dao;
	private int layoutRes;
	private LayoutInflater inflater;
	private String nowDownText;
	private String waitText;
	private String stopText;
	private String errorText;
	/**
	 * startText and pauseText are package-private so that DownloadToggleListener can relabel the
	 * button.
	 */
	String startText;
	String pauseText;

	public DownloadAdapter(Context context, StateCallback callback2) {
		super(context, R.layout.item_download_msg);
		callback = callback2;
		layoutRes = R.layout.item_download_msg;
		inflater = LayoutInflater.from(context);
		store = DownloadManager.getInstance(context);
		dao = new DownloadStore(context);
		this.startText = context.getResources().getString(R.string.start_btn);
		this.pauseText = context.getResources().getString(R.string.pause_btn);
		this.nowDownText = context.getResources().getString(R.string.now_down);
		this.waitText = context.getResources().getString(R.string.wait_msg);
		this.stopText = context.getResources().getString(R.string.stop_msg);
		this.noNetworkText = context.getResources().getString(R.string.no_network);
		this.errorText = context.getResources().getString(R.string.error_msg);
		// Runs before any rows exist, so the callback must be non-null at construction.
		updateEmptyState();
	}

	/**
	 * Tells the callback whether the list is empty (onEmpty) or not (onNotEmpty). A null list counts
	 * as empty. Runs at construction and after every data change.
	 */
	private void updateEmptyState() {
		if (AppPaths.entries == null || AppPaths.entries.size() == 0) {
			callback.onEmpty();
		} else {
			callback.onNotEmpty();
		}
	}

	@Override
	public final int getCount() {
		return AppPaths.entries == null ? 0 : AppPaths.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return (BookDetail) AppPaths.entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		if (convertView == null) {
			holder = new DownloadViewHolder(this);
			convertView = inflater.inflate(layoutRes, null);
			convertView.setTag(holder);

			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.down_iv_del);
			holder.title = (TextView) convertView.findViewById(R.id.down_tv_title);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.down_pb);
			holder.status = (TextView) convertView.findViewById(R.id.down_pbtv);
			holder.toggleButton = (Button) convertView.findViewById(R.id.down_startorpause);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}
		BookDetail download = (BookDetail) AppPaths.entries.get(position);
		holder.title.setText(download.getTitle());
		holder.deleteIcon.setOnClickListener(new DownloadDeleteClickListener(this, download));
		// getMagProgress is parsed as the bar value and also shown with "%". For example, "42" fills
		// the bar to 42 and shows "42% " plus the downloading text. Non-numeric text throws
		// NumberFormatException.
		holder.progressBar.setProgress(Integer.valueOf(download.getMagProgress()).intValue());
		// Status priority: the current download shows its percentage, then a queued item (start
		// flag) shows waiting, then an error flag containing "1" shows the error text, and anything else
		// shows stopped.
		if (store.isCurrent(download)) {
			holder.status.setText(new StringBuilder(String.valueOf(download.getMagProgress()))
					.append("% ").append(nowDownText).toString());
		} else if (download.isStart()) {
			holder.status.setText(waitText);
		} else if (download.getErrorFlag() != null && download.getErrorFlag().contains("1")) {
			holder.status.setText(errorText);
		} else {
			holder.status.setText(stopText);
		}
		// The label shows the action a click will perform: pause for a queued item, start for
		// anything else.
		holder.toggleButton.setText(download.isStart() ? pauseText : startText);
		holder.toggleButton.setOnClickListener(new DownloadToggleListener(this, download));
		// The offline check runs last, so it overrides the status and label chosen above. While
		// offline, each row bind also clears that item's start flag and stops all transfers.
		if (!AppPaths.isNetworkAvailable(getContext())) {
			holder.status.setText(noNetworkText);
			holder.toggleButton.setText(startText);
			download.setStart(false);
			store.stopAll();
		}
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Runs after the super call, so the empty or non-empty callback follows every change. This
		// includes ArrayAdapter.remove, which by default calls notifyDataSetChanged.
		updateEmptyState();
	}
}
