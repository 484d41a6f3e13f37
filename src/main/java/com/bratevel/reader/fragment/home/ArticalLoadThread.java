/*
 * Fetches an article list on a worker thread for HomeFragmentChildArtical and posts it to that
 * view's handler. A short URL, no response or null items all become code 0; anything else is sent
 * as code 1.
 */
package com.bratevel.reader.fragment.home;

import com.bratevel.reader.model.ResultList;

/**
 * 加载分类栏目内容线程
 */

final class ArticalLoadThread extends Thread {
    private String url;
    final HomeFragmentChildArtical fragment;

    public ArticalLoadThread(HomeFragmentChildArtical artical, String url) {
        super();
        this.fragment = artical;
        this.url = url;
    }

    @Override
    public final void run() {
        ResultList response = null;
        // A URL must be longer than 10 characters; otherwise no request is made and the load is
        // reported as failed.
        if ((url != null) && (url.length() > 10)) {
            response = fragment.dataManager.getArticleList(url);
        }
        if (response == null || response.getItems() == null) {
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.handler.obtainMessage(1, response).sendToTarget();
        }
    }
}
