package com.bratevel.reader.adapter;

import android.view.View;

import com.bratevel.reader.db.TaskStore;
import com.bratevel.reader.model.ChapterProgress;

/**
 * Deletes one bookmark: it removes it through a new TaskStore, drops it from the adapter's list,
 * then refreshes, which reads the list again from the store.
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
		new TaskStore(adapter.getContext()).remove(bookmark);
		adapter.bookmarks.remove(bookmark);
		adapter.notifyDataSetChanged();
	}
}
