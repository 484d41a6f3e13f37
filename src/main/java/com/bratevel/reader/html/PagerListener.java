package com.bratevel.reader.html;

/**
 * Hears a vertical swipe on the contents pages.
 */
interface PagerListener {
	void onVerticalSwipe();
}
