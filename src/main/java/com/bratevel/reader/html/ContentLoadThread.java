/*
 * Imports the activity's articles for its magId and magTitle on a worker thread, then posts 0 on
 * success or 1 after any exception, which ContentHandler turns into loading page keys or a toast.
 */
package com.bratevel.reader.html;

final class ContentLoadThread extends Thread {
	@Override
	public final void run() {
		try {
			HtmlBuilder importer = new HtmlBuilder();
			importer.importArticles(this.activity, this.activity.magId, this.activity.magTitle);
			this.activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(1);
		}
	}
	
	final ReadContentActivity activity;
	
	private ContentLoadThread(ReadContentActivity activity) {
		this.activity = activity;
	}

	ContentLoadThread(ReadContentActivity activity, byte marker) {
		this(activity);
	}
}
