/*
 * Fetches one page of magazines on a worker thread and posts it to the view's handler: code 1 with
 * the response, or code 0 when there is none. Unlike the article threads, a response whose item
 * list is null is still sent as code 1.
 */
package com.bratevel.reader.fragment.home;

import com.bratevel.reader.model.CategoryList;

/**
 * 分类子页面数据加载线程
 */

final class MagazineLoadThread extends Thread {
    private String url;
    final HomeFragmentChildMagazine magazine;

    public MagazineLoadThread(HomeFragmentChildMagazine m, String url) {
        super();
        this.magazine = m;
        this.url = url;
    }

    @Override
    public final void run() {
        CategoryList response = null;
        // URLs of 10 characters or fewer skip the request and are reported as code 0.
        if ((url != null) && (url.length() > 10)) {
            response = magazine.dataManager.getBookList(url);
        }
        if (response == null) {
            magazine.handler.sendEmptyMessage(0);
        } else {
            magazine.handler.obtainMessage(1, response).sendToTarget();
        }
    }
}
