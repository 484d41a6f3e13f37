/*
 * Fetches one page of news on a worker thread and reports it to the fragment's handler. A missing
 * or failed result becomes code 0, an appended page becomes code 2, and a replacing page becomes
 * code 1.
 */
package com.bratevel.reader.fragment;

import com.bratevel.reader.model.ResultList;

/**
 * 加载新闻数据线程
 */

final class NewsLoadThread extends Thread {
    private String url;
    private boolean append;
    final LocalNewsFragment fragment;

    public NewsLoadThread(LocalNewsFragment fragment, String url, boolean append) {
        super();
        this.fragment = fragment;
        this.url = url;
        this.append = append;
    }

    @Override
    public final void run() {
        ResultList newsResponse = null;
        // URLs of 10 characters or fewer skip the request, so the result is null and the thread
        // posts code 0.
        if ((url != null) && (url.length() > 10)) {
            newsResponse = this.fragment.dataManager.getArticleList(url);
        }
        // A response without an item list is treated like no response, so the handler never
        // receives null items.
        if ((newsResponse == null) || (newsResponse.getItems() == null)) {
            fragment.handler.sendEmptyMessage(0);
        } else if (append) {
            fragment.handler.obtainMessage(2, newsResponse).sendToTarget();
        } else {
            fragment.handler.obtainMessage(1, newsResponse).sendToTarget();
        }
    }
}
