package com.bratevel.reader.adapter;

import android.view.View;
import android.widget.Button;

import com.bratevel.reader.model.BookDetail;

/**
 * Toggles an item's queued state. Pausing stops the transfer only if this item is current.
 * Starting clears the error flag, which drops the error status, and begins at once only when the store
 * is idle.
 */
final class DownloadToggleListener implements View.OnClickListener {
	private BookDetail download;
	final DownloadAdapter adapter;

	public DownloadToggleListener(DownloadAdapter adapter2,
			BookDetail download) {
		this.adapter = adapter2;
		this.download = download;
	}

	@Override
	public final void onClick(View v) {
		if (download.isStart()) {
			download.setStart(false);
			((Button) v).setText(adapter.startText);
			if (adapter.store.isCurrent(download)) {
				adapter.store.finishCurrent();
			}
		} else {
			download.setStart(true);
			download.setErrorFlag("");
			((Button) v).setText(adapter.pauseText);
			if (adapter.store.isIdle()) {
				adapter.store.startDownload(download);
			}
		}
	}
}
