package com.bratevel.reader.pdf;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs after the flip-back animation. Steps currentPage back one, shows the logo in showView,
 * loads the new page, then hides hideView.
 */
final class PageFlipListener implements Animation.AnimationListener {
    final VerReaderLayout pdfView;

    PageFlipListener(VerReaderLayout readerlayout) {
        pdfView = readerlayout;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        pdfView.currentPage--;
        pdfView.showView.setBitmap(pdfView.activity.getLogoBitmap(), pdfView.activity.getPageWidth(), pdfView.activity.getPageHeight());
        pdfView.activity.loadPage(pdfView.currentPage);
        pdfView.hideView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
