package com.bratevel.reader.epub;

import android.view.View;

/**
 * Holds one theme entry's integer and passes it unchanged to book.applyBackground on click.
 */
final class ChapterClickListener implements View.OnClickListener {
    private final int chapterIndex;
    final ToolView toolView;
    ChapterClickListener(ToolView toolView, int chapterIndex) {
        this.toolView = toolView;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public final void onClick(View view) {
        this.toolView.book.applyBackground(this.chapterIndex);
    }
}
