package com.bratevel.reader.html;

/**
 * Forwards a vertical swipe on the pager by leaving for the shelf.
 */
final class ReadHtmlBridge implements PagerListener {
	ReadHtmlBridge(ReadHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVerticalSwipe() {
		this.activity.exitToShelf();
	}

	final ReadHtmlActivity activity;
}
