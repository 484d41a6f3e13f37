/*
 * Caches a bookmark row's title, progress, time and delete views, which are set once when
 * BookmarkAdapter inflates the row.
 */
package com.bratevel.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookmarkViewHolder {

	TextView title;
	TextView progress;
	TextView time;
	ImageView deleteIcon;
	final BookmarkAdapter adapter;

	BookmarkViewHolder(BookmarkAdapter adapter2) {
		this.adapter = adapter2;
	}

}
