/*
 * Does the same as ReaderRefreshTask: running it calls the activity's refreshReader and nothing
 * else.
 */
package com.bratevel.reader.epub;

final class ReaderReloadTask implements Runnable {
    final EpubReaderActivity activity;
    ReaderReloadTask(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshReader();
    }
}
