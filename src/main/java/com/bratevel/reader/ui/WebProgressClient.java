/*
 * Shows page load progress in the web screen's loading bar and hides the bar once progress passes
 * 95.
 */
package com.bratevel.reader.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebProgressClient extends WebChromeClient {
	

	public WebProgressClient(WebActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		try {
			// Every update makes the bar visible again, so a report of 96 hides it, but a later
			// report of 95 or less brings it back.
			if (activity.loadingBar.getVisibility() != View.VISIBLE) {
				activity.loadingBar.setVisibility(View.VISIBLE);
			}
			activity.loadingBar.setProgress(progress);
			if (progress > 95) {
				activity.loadingBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onProgressChanged(view, progress);
	}
	
	final WebActivtiy activity;
}
