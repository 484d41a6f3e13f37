/*
 * Fetches the category catalog on a worker thread and posts the result, which may be null, to the
 * fragment's handler as message code 3, where the default category's news load is started.
 */
package com.bratevel.reader.fragment;

import com.bratevel.reader.model.ChapterGroup;

/**
 * 加载全文资讯分类线程
 */

final class CategoryLoadThread extends Thread {
    final LocalNewsFragment fragment;

    public CategoryLoadThread(LocalNewsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        super.run();
        ChapterGroup categoryResponse = this.fragment.dataManager.getArtCatalogs();
        fragment.handler.obtainMessage(3, categoryResponse).sendToTarget();
    }
}
