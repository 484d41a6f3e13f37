/*
 * Caches a row's three child views so getView skips repeated lookups.
 */
package com.bratevel.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *  ViewHolder
 */
final class ArticleHolder {
    ImageView picView;
    TextView titleView;
    TextView captionView;
}
