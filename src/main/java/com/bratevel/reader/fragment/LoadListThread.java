/*
 * Fetches the reference catalog list off the UI thread. It posts message 0 to the fragment's
 * handler when the list is null, and message 1 carrying the list otherwise.
 */
package com.bratevel.reader.fragment;

import java.util.ArrayList;

final class LoadListThread extends Thread {
    final ReferenceListFragment owner;

    public LoadListThread(ReferenceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ArrayList allData = owner.dataSource.getHzCatalogs();
        if (allData == null) {
            owner.handler.sendEmptyMessage(0);
        } else {
            owner.handler.obtainMessage(1, allData).sendToTarget();
        }
    }
}
