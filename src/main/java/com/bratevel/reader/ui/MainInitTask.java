/*
 * Runnable whose only action is to ask the given MainFragmentActivity to show its login dialog.
 */
package com.bratevel.reader.ui;

final class MainInitTask implements Runnable {
    final MainFragmentActivity activity;

    MainInitTask(final MainFragmentActivity mainFragmentActivity) {
        this.activity = mainFragmentActivity;
    }

    @Override
    public final void run() {
        activity.showLoginDialog();
    }
}
