/*
 * Looks up the BookDetail for one key on a background thread and posts the result to the host's
 * handler.
 */
package com.bratevel.reader.sync;

import com.bratevel.reader.listener.ContextProvider;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util.ContentRepository;

public final class TaskLoader extends Thread {

    private String taskKey;
    private ContextProvider host;
    private ContentRepository dataSource;

    public TaskLoader(String taskKey, ContextProvider host) {
        this.taskKey = taskKey;
        this.host = host;
        dataSource = new ContentRepository(host.getContext());
    }

    @Override
    public void run() {
        // Sends message 6 carrying the BookDetail, or message 7 carrying an error text when the
        // lookup returns null.
        BookDetail info = dataSource.getMagazineInfo(taskKey);
        if (info == null) {
            host.getHandler().obtainMessage(7, "数据出错").sendToTarget();
        } else {
            host.getHandler().obtainMessage(6, info).sendToTarget();
        }
    }
}
