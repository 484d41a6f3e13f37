/*
 * Runs on the UI thread and applies the results MajorListLoadThread posts: message 1 carries the
 * loaded list, and message 0 means loading returned null.
 */
package com.bratevel.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.adapter.MajorListAdapter;

import java.util.ArrayList;

final class MagazineListHandler extends Handler {
	final MajorListActivity activity;
	
	MagazineListHandler(MajorListActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // The progress indicator is hidden first. A null payload only dismisses loading;
            // otherwise the list is stored on the activity and a new adapter holding it is bound
            // to bookList.
            case 1:
            	activity.hideProgress();
                if (msg.obj == null) {
                	activity.dismissLoading();
                } else {
                	activity.items = ((ArrayList) msg.obj);
                	activity.adapter = new MajorListAdapter(activity.context, activity);
                	activity.adapter.setItems(activity.items);
                	activity.bookList.setAdapter(activity.adapter);
                }
                break;
            // A list that is already shown is kept, and loading is dismissed only when there is no
            // list or it is empty.
            case 0:
                if (activity.items == null || activity.items.size() == 0) {
                	activity.dismissLoading();
                }
                break;
        }
    }
}
