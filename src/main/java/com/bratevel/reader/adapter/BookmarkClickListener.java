/*
 * Opens the clicked bookmark only while the host's panel is open, then closes that panel. Clicks
 * made while the panel is closed do nothing.
 */
package com.bratevel.reader.adapter;

import android.view.View;

import com.bratevel.reader.model.ChapterProgress;

final class BookmarkClickListener implements View.OnClickListener {
	private final ChapterProgress bookmark;
	final BookmarkAdapter adapter;

	BookmarkClickListener(BookmarkAdapter adapter2, ChapterProgress bookmark2) {
		this.adapter = adapter2;
		this.bookmark = bookmark2;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.callback.isPanelOpen()) {
			adapter.callback.openBookmark(bookmark);
			adapter.callback.setPanelOpen(false);
		}
	}
}
