package com.bratevel.reader.adapter;

import android.widget.TextView;

/**
 * Holder
 */
final class TextHolder{
    /**
     * Keeps the owning adapter alongside the row's title view.
     */
    final MenuAdapter2 adapter;
    TextHolder(MenuAdapter2 menuAdapter) {
        adapter = menuAdapter;
    }

    TextView titleView;
}
