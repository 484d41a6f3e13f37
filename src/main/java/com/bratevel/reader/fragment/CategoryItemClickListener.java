/*
 * Handles taps in the home screen's category list. It marks the tapped row selected, hides the
 * list and its backdrop, then loads that chapter's URL into the magazine child view together with
 * the current tab.
 */
package com.bratevel.reader.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.model.ChapterItem;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    CategoryItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.categoryAdapter.setSelectedPosition(position);
        owner.hideCategories();
        // position indexes the current tab's chapter list, the same list categoryAdapter was
        // filled from when the arrow was tapped.
        final String url = ((ChapterItem) ((ChapterGroup) owner.categoryData.getGroups().get(owner.currentTab)).getChapters().get(position)).getUrl();
        owner.magazineChild.loadMagazines(url, owner.currentTab);
    }
}
