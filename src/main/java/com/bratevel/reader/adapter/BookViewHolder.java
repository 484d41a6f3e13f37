/*
 * Caches a book row's views so that a recycled row skips the findViewById lookups.
 */
package com.bratevel.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookViewHolder {
	TextView title;
	TextView uploader;
	TextView time;
	ImageView downloadIcon;
	ImageView tagIcon;
}
