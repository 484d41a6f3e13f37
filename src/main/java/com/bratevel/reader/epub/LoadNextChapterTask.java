/*
 * Runnable that shows the chapter at pageIndex+1 in the page view at pageIndex+1, then passes
 * currentIndex to the listener; pageIndex itself is not changed.
 */
package com.bratevel.reader.epub;

import com.bratevel.reader.model.ShelfGroup;

final class LoadNextChapterTask implements Runnable {
    final ControlLayout controlLayout;
    LoadNextChapterTask(ControlLayout controlLayout) {
        this.controlLayout = controlLayout;
    }

    @Override
    public final void run() {
        this.controlLayout.getPage(this.controlLayout.pageIndex+1).showChapter((ShelfGroup)controlLayout.chapters.get(this.controlLayout.pageIndex+1));
        this.controlLayout.listener.onPageSelected(this.controlLayout.currentIndex);
    }
}
