package com.bratevel.reader.ui;

import com.bratevel.reader.sync.TaskLoader;
import com.bratevel.reader.view.PanelCallback;

final class WebDownloadCallback implements PanelCallback {

	WebDownloadCallback(WebActivtiy activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onShow() {
		WebActivtiy.showLoadingDialog(activity);
		new TaskLoader(this.url, activity).start();
	}

	@Override
	public final void onHide() {
	}

	private final String url;
	final WebActivtiy activity;
}
