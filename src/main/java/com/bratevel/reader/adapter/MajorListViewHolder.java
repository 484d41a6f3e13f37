/*
 * Caches a major row's title view; it is kept in the row's tag.
 */
package com.bratevel.reader.adapter;

import android.widget.TextView;

final class MajorListViewHolder {
	TextView titleView;
}
