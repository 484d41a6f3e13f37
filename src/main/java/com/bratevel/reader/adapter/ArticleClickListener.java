/*
 * Forwards a row click to the adapter's OnItemClickListener with the position captured at bind
 * time, and ignores the click when no listener is set.
 */
package com.bratevel.reader.adapter;

import android.view.View;

/**
 * 自定义图书点击类，因为要传入一 position
 *
 */
final class ArticleClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    private int position;

    public ArticleClickListener(ArticleAdapter articleAdapter, int position){
        this.adapter = articleAdapter;
        this.position = position;
    }

    public final void onClick(View paramView) {
        if ((adapter.listener != null))
            adapter.listener.onItemClick(position);

    }
}
