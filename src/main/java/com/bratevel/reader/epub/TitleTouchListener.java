/*
 * Always returns true, so every touch on the chapter title is handled there and the title's own
 * touch handling never runs.
 */
package com.bratevel.reader.epub;

import android.view.MotionEvent;
import android.view.View;

final class TitleTouchListener implements View.OnTouchListener {
    final EpubPageView pageView;

    TitleTouchListener(EpubPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
