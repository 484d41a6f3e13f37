/*
 * Caches a bookshelf row's cover, title, subtitle and type icon views and its selected and
 * unselected marks.
 */
package com.bratevel.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView coverView;
	ImageView unselectedIconView;
	ImageView selectedIconView;
	TextView titleView;
	TextView subtitleView;
	ImageView typeIconView;
}
