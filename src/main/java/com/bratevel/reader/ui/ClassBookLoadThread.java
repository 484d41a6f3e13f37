/*
 * Loads one page of class books on a background thread. It posts message 1 to replace the list,
 * message 2 to append to it, or message 0 when nothing was loaded.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.model.ResultBundle;
import com.bratevel.reader.util2.AppPaths;

final class ClassBookLoadThread extends Thread {

	public ClassBookLoadThread(ClassBookActivity activity, String key, boolean append) {
		this.activity = activity;
		this.key = key;
		this.append = append;
	}

	@Override
	public final void run() {
		ResultBundle rb = null;
		// A key that is not an HTTP URL leaves rb null, and that is reported as a failure.
		if (AppPaths.isHttpUrl(key))
			rb = activity.dataSource.getClassBookPage(key);
		if (rb == null)
			activity.handler.sendEmptyMessage(0);
		else {
			if (append)
				activity.handler.obtainMessage(2, rb).sendToTarget();
			else
				activity.handler.obtainMessage(1, rb).sendToTarget();
		}
	}

	private boolean append;
	private String key;
	final ClassBookActivity activity;
}
