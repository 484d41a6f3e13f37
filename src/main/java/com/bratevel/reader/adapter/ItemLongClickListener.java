/*
 * A long press switches the bookshelf between edit and normal mode through the adapter's callback.
 * It returns false, which reports the event as not consumed.
 */
package com.bratevel.reader.adapter;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

	final BookshelfAdapter adapter;

	ItemLongClickListener(BookshelfAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(final View v) {
		if (this.adapter.isEditMode()) {
			this.adapter.callback.exitEditMode();
		} else {
			this.adapter.callback.enterEditMode();
		}
		return false;
	}
}
