/*
 * Runnable that calls the activity's refreshReader when run; it holds nothing but the activity.
 */
package com.bratevel.reader.epub;

final class ReaderRefreshTask implements Runnable {
    final EpubReaderActivity activity;
    ReaderRefreshTask(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshReader();
    }
}
