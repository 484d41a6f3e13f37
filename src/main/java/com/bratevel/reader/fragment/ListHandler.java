/*
 * Applies ReferenceListFragment's load results on the UI looper. Message 0 means LoadListThread
 * got no data. Message 1 carries the list, which replaces items and goes into a new
 * FacultyListAdapter.
 */
package com.bratevel.reader.fragment;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.adapter.FacultyListAdapter;

import java.util.ArrayList;

final class ListHandler extends Handler {
    final ReferenceListFragment owner;

    ListHandler(ReferenceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Keeps any list already shown. items starts empty, so a first failed load reaches
                // showEmptyState.
                if (owner.items != null
                        && owner.items.size() != 0)
                    break;
                owner.showEmptyState();
                break;

            case 1:
                owner.hideProgress();
                if (msg.obj != null) {
                    // Replacing items keeps onItemClick indexing the same list the adapter shows.
                    // The fragment is passed in because it implements the adapter package's
                    // OnItemClickListener.
                    owner.items = (ArrayList) msg.obj;
                    owner.adapter = new FacultyListAdapter(owner.context, owner);
                    owner.adapter.setItems(owner.items);
                    owner.listView.setAdapter(owner.adapter);
                } else {
                    owner.showEmptyState();
                }
                break;

            default:
                break;

        }
    }
}
