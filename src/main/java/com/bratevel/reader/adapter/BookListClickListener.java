/*
 * Forwards a row click to the adapter's listener with the position captured at bind time. Clicks
 * are ignored while that listener is null.
 */
package com.bratevel.reader.adapter;

import android.view.View;

final class BookListClickListener implements View.OnClickListener {
	private int position;
	final BookListAdapter adapter;

	public BookListClickListener(BookListAdapter adapter2, int position) {
		super();
		this.adapter = adapter2;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position);
		}
	}
}
