/*
 * Makes a click on the footer view call startLoadMore on the XListView it holds.
 */
package com.bratevel.view.extend;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

    final XListView list;

    FooterClickListener(XListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View footerView) {
        list.startLoadMore();
    }
}
