package com.bratevel.view.extend;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView list;

    HeaderLayoutListener(XListView list) {
        this.list = list;
    }

    @Override
    public void onGlobalLayout() {
        // The header has a height only after layout, so headerViewHeight is read from it here,
        // once.
        list.headerViewHeight = list.headerContent.getHeight();

        //don't keep listening
        list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
