/*
 * When a side-panel animation ends, hides the activity's side panel, lays it out just past the
 * left edge and calls afterPanelClosed; start and repeat events are ignored.
 */
package com.bratevel.reader.epub;

import android.view.View;
import android.view.animation.Animation;

final class ToolbarAnimationListener implements Animation.AnimationListener {
    final EpubReaderActivity activity;
    ToolbarAnimationListener(EpubReaderActivity epubReaderActivity) {
        this.activity = epubReaderActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.sidePanel.setVisibility(View.INVISIBLE);
        // Left edge at -panelWidth and right edge at 0: a 300-pixel panel spans -300 to 0, fully
        // off screen.
        this.activity.sidePanel.layout(-this.activity.panelWidth, 0, 0, this.activity.panelHeight);
        this.activity.afterPanelClosed();
    }

    
    @Override
    public final void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        
    }
}
