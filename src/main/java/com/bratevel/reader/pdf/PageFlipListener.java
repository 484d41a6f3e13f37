package com.bratevel.reader.pdf;

import android.view.animation.Animation;

/**
 * Runs after the flip-back animation. Steps currentPage back one, redraws showView for that page,
 * reports the new page, then hides hideView (4 is View.INVISIBLE).
 */
final class PageFlipListener implements Animation.AnimationListener {
    final VerReaderLayout pdfView;

    PageFlipListener(VerReaderLayout readerlayout) {
        pdfView = readerlayout;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        pdfView.currentPage--;
        pdfView.showView.showPage(pdfView.activity.getPageSource(), pdfView.activity.getPageWidth(), pdfView.activity.getPageHeight());
        pdfView.activity.onPageChanged(pdfView.currentPage);
        pdfView.hideView.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
