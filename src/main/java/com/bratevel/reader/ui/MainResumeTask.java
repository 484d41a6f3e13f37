/*
 * Runnable that only calls showLoginDialog on the given MainFragmentActivity.
 */
package com.bratevel.reader.ui;

final class MainResumeTask implements Runnable {
    final MainFragmentActivity activity;

    MainResumeTask(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showLoginDialog();
    }
}
