package com.bratevel.reader.adapter;

import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.view.PanelCallback;

/**
 * onCancel does nothing, so dismissing the dialog leaves the book in place.
 */
final class DeleteConfirmCallback implements PanelCallback {

	final DeleteClickListener listener;
	private final BookDetail book;

	DeleteConfirmCallback(DeleteClickListener listener, final BookDetail book) {
		this.listener = listener;
		this.book = book;
	}

	// Deletion confirmed: drop the book from the shared list and the shelf, then notify
	@Override
	public final void onConfirm() {
		// The shared list is updated before the adapter, so refreshShelf and onBookDeleted both
		// see the book already gone.
		AppPaths.items.remove(book);
		this.listener.adapter.remove(book);
		this.listener.adapter.callback.refreshShelf();
		this.listener.adapter.callback.onBookDeleted(book);
	}

	@Override
	public final void onCancel() {
	}
}
