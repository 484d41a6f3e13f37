/*
 * Jumps to the group's chapter number and then closes the panel, but only while the callback
 * reports the panel open. Clicks while the panel is closed are ignored.
 */
package com.bratevel.reader.adapter;

import android.view.View;

import com.bratevel.reader.model.ShelfGroup;

final class BookItemClickListener implements View.OnClickListener {
    final ChapterMenuAdapter adapter;
    private final ShelfGroup group;

    BookItemClickListener(ChapterMenuAdapter menuAdapter2, ShelfGroup location) {
        this.adapter = menuAdapter2;
        this.group = location;
    }

    public final void onClick(View paramView) {
        if (this.adapter.callback.isPanelOpen()){
            this.adapter.callback.goToChapter(this.group.getChapterNumber());
            this.adapter.callback.setPanelOpen(false);
        }
            
    }
}
