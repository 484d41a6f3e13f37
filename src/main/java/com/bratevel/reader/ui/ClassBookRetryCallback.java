/*
 * Confirm-panel callback: confirming shows the loading bar and starts a TaskLoader for the stored
 * URL, and cancelling does nothing.
 */
package com.bratevel.reader.ui;

import android.view.View;

import com.bratevel.reader.sync.TaskLoader;
import com.bratevel.reader.view.PanelCallback;

final class ClassBookRetryCallback implements PanelCallback {

	ClassBookRetryCallback(ClassBookActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		activity.loadingBar.setVisibility(View.VISIBLE);
		new TaskLoader(this.url, activity).start();
	}

	private final String url;
	final ClassBookActivity activity;
}
