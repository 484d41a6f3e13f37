/*
 * Caches a news row's title, caption, picture and description views; they are kept in the row's
 * tag.
 */
package com.bratevel.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LocalNewsViewHolder {
	TextView titleView;
	TextView captionView;
	ImageView pictureView;
	TextView descriptionView;
}
