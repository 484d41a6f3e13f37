/*
 * Confirm-panel callback: confirming shows the web screen's loading dialog and starts a TaskLoader
 * for the stored URL, and cancelling does nothing.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.sync.TaskLoader;
import com.bratevel.reader.view.PanelCallback;

final class WebDownloadCallback implements PanelCallback {

	WebDownloadCallback(WebActivtiy activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onConfirm() {
		WebActivtiy.showLoadingDialog(activity);
		new TaskLoader(this.url, activity).start();
	}

	@Override
	public final void onCancel() {
	}

	private final String url;
	final WebActivtiy activity;
}
