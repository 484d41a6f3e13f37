/*
 * Caches a faculty row's title view; it is kept in the row's tag.
 */
package com.bratevel.reader.adapter;

import android.widget.TextView;

final class FacultyViewHolder {
	TextView titleView;
}
