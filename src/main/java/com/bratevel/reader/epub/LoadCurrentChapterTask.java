/*
 * Runnable that shows the chapter at controlLayout.pageIndex in the page view at the same index,
 * then passes currentIndex to the layout listener's onPageSelected.
 */
package com.bratevel.reader.epub;

import com.bratevel.reader.model.ShelfGroup;

final class LoadCurrentChapterTask implements Runnable {
    final ControlLayout controlLayout;
    LoadCurrentChapterTask(ControlLayout controlLayout) {
        this.controlLayout = controlLayout;
    }

    @Override
    public final void run() {
        this.controlLayout.getPage(this.controlLayout.pageIndex).showChapter((ShelfGroup)controlLayout.chapters.get(this.controlLayout.pageIndex));
        this.controlLayout.listener.onPageSelected(this.controlLayout.currentIndex);
    }
}
