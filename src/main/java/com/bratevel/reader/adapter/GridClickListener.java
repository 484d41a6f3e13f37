/*
 * Forwards a grid cell click to the adapter's OnGridItemClickListener with the position captured
 * at bind time, and does nothing when no listener is set.
 */
package com.bratevel.reader.adapter;

import android.view.View;

/**
 * 自定义图书点击类，因为要传入一 position
 *
 */
final class GridClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    private int position;

    public GridClickListener(GridAdapter articleAdapter, int position){
        this.adapter = articleAdapter;
        this.position = position;
    }

    public final void onClick(View paramView) {
        if ((adapter.listener != null))
            adapter.listener.onItemClick(position);

    }
}
