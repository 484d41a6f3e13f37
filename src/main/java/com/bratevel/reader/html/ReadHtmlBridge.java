package com.bratevel.reader.html;

/**
 * Forwards content-change events from the pager by leaving for the shelf.
 */
final class ReadHtmlBridge implements PagerListener {
	ReadHtmlBridge(ReadHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContentChanged() {
		this.activity.exitToShelf();
	}

	final ReadHtmlActivity activity;
}
