/*
 * Caches a gallery cell's image and title views; they are kept in the cell's tag.
 */
package com.bratevel.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GalleryViewHolder {
	ImageView imageView;
	TextView titleView;
}
