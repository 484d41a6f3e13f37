/*
 * Receives LoadHomeThread's catalog as message 0 on the handler's looper. A non-null catalog is
 * stored in the fragment, and the first chapter of the first group is loaded.
 */
package com.bratevel.reader.fragment;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.model.ChapterItem;
import com.bratevel.reader.model.VolumeList;

final class  HomeHandler extends Handler {
    final HomeFragment owner;

    HomeHandler(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A null result leaves categoryData unset, so hasCategories stays false and tab
                // clicks load nothing.
                if (msg.obj != null) {
                    owner.categoryData = (VolumeList) msg.obj;
                    owner.loadMagazineList(((ChapterItem) ((ChapterGroup)
                            owner.categoryData.getGroups().get(0)).getChapters().get(0)).getUrl());
                }
                break;

            default:
                break;
        }
    }
}
