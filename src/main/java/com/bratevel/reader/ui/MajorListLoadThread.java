/*
 * Background thread that loads the list for one id through the activity's data source. It posts
 * message 0 to the activity's handler when the result is null, and otherwise message 1 with the
 * list as payload.
 */
package com.bratevel.reader.ui;

import java.util.ArrayList;

final class MajorListLoadThread extends Thread {
	final MajorListActivity activity;
    private String id;

    public MajorListLoadThread(MajorListActivity activity, final String str) {
        super();
        this.activity = activity;
        this.id = str;
    }

    @Override
    public final void run() {
        ArrayList items = activity.dataSource.loadMajorList(id);
        if (items == null) {
        	activity.handler.sendEmptyMessage(0);
        } else {
        	activity.handler.obtainMessage(1, items).sendToTarget();
        }
    }
}
