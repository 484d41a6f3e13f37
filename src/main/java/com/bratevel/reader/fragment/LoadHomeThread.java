/*
 * Fetches the home catalog off the UI thread and posts it, even if null, to the fragment's handler
 * as message 0.
 */
package com.bratevel.reader.fragment;

import com.bratevel.reader.model.VolumeList;

/**
 * 加载首页线程
 */
final class LoadHomeThread extends Thread {
    final HomeFragment owner;

    public LoadHomeThread(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        super.run();
        final VolumeList data = owner.dataSource.getCatalogs();
        owner.handler.obtainMessage(0, data).sendToTarget();
    }
}
