/*
 * Receives a finished BookDetail, possibly off the UI thread, and runs a BookUpdateTask built from
 * this listener and the item on the UI thread.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.db.ItemCallback;
import com.bratevel.reader.model.BookDetail;

final class MainResultListener implements ItemCallback {

	MainResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemReady(BookDetail item) {
		activity.runOnUiThread(new BookUpdateTask(this, item));
	}
	final MainActivity activity;
}
