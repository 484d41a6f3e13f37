/*
 * Holds a row's title view and a reference to its ChapterMenuAdapter.
 */
package com.bratevel.reader.adapter;

import android.widget.TextView;

/**
 * Holder
 */
final class TextHolder{
    final ChapterMenuAdapter adapter;
    TextHolder(ChapterMenuAdapter menuAdapter) {
        adapter = menuAdapter;
    }

    TextView titleView;
}
