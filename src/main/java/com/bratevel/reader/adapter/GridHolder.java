/*
 * Caches a grid cell's picture and title views for reuse.
 */
package com.bratevel.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *  ViewHolder
 */
final class GridHolder {
    ImageView picView;
    TextView titleView;
}
