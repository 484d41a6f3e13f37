package com.bratevel.reader.adapter;

import android.view.View;

import com.bratevel.reader.db.TaskStore;
import com.bratevel.reader.model.ChapterProgress;

/**
 * Deletes one bookmark: it drops it from the adapter's list, refreshes, then removes it through a
 * new TaskStore.
 */
final class BookmarkDeleteListener implements View.OnClickListener {
	private final ChapterProgress bookmark;
	final BookmarkAdapter adapter;

	BookmarkDeleteListener(BookmarkAdapter adapter2, ChapterProgress bookmark2) {
		this.adapter = adapter2;
		this.bookmark = bookmark2;
	}

	@Override
	public final void onClick(View v) {
		adapter.bookmarks.remove(bookmark);
		adapter.notifyDataSetChanged();
		new TaskStore(adapter.getContext()).remove(bookmark);
	}
}
