/*
 * Scrolls the magazine scroll view back to its top-left corner after giving it focus; it runs on
 * mainHandler after a first page has loaded.
 */
package com.bratevel.reader.fragment.home;

/**
 * 滑动到顶部
 */
final class ScrollToTopRunnable implements Runnable {
        final HomeFragmentChildMagazine magazine;

        ScrollToTopRunnable(HomeFragmentChildMagazine magazine) {
            this.magazine = magazine;
        }

        @Override
        public final void run() {
            magazine.scrollView.requestFocus();
            magazine.scrollView.scrollTo(0, 0);
        }

}
