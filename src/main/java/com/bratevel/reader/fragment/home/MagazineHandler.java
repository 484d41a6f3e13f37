/*
 * Applies magazine pages posted by MagazineLoadThread to HomeFragmentChildMagazine on the
 * handler's thread. Code 0 is a failed fetch and code 1 carries a page. The first page after
 * loadMagazines replaces items, and later pages append to them. An empty later page ends paging
 * through noMoreData.
 */
package com.bratevel.reader.fragment.home;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.adapter.GridAdapter;
import com.bratevel.reader.model.CategoryList;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;

/**
 * 杂志封面加载线程Handler
 */
final class MagazineHandler extends Handler {
    final HomeFragmentChildMagazine magazine;

    MagazineHandler(HomeFragmentChildMagazine magazine) {
        super();
        this.magazine = magazine;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 请求完毕后的网络错误
                // The footer is reset even on failure; the main bar is hidden only when no covers
                // are shown.
                magazine.onDataLoaded(magazine.firstPage);
                if (magazine.items == null || magazine.items.size() == 0) {
                    magazine.dismissLoading();
                }
                break;
            case 1:// 杂志数据加载完毕
                magazine.hideProgress();
                magazine.onDataLoaded(magazine.firstPage);
                if (msg.obj != null) {
                    CategoryList response = (CategoryList) msg.obj;
                    magazine.nextUrl = response.getNextUrl();
                    ArrayList mlist = response.getItems();
                    // Clearing here drops any items added since loadMagazines cleared the list,
                    // and clearing firstPage makes later pages append.
                    if (magazine.firstPage) {
                        magazine.items.clear();
                        if (mlist.size() == 0) {
                            magazine.hideLoading();
                        }
                        magazine.firstPage = false;
                    }
                    if (mlist.size() > 0) {
                        magazine.items.addAll(mlist);
                        // The adapter is built once and reused across category changes, because
                        // items stays the same list object.
                        if (magazine.adapter == null) {
                            magazine.adapter = new GridAdapter(magazine.context, magazine);
                            magazine.adapter.setItems(magazine.items);
                            magazine.gridView.setAdapter(magazine.adapter);
                        } else {
                            magazine.adapter.notifyDataSetChanged();
                        }
                    } else if (magazine.items.size() > 0 && mlist.size() == 0) {
                        AppPaths.showToast(magazine.context, "加载完毕");
                        magazine.noMoreData = true;
                    }
                } else {
                    magazine.dismissLoading();
                }
                // Reset after every page result, so the next bottom-of-scroll can request again.
                magazine.loading = false;
                break;
            default:
                break;
        }
    }
}
