package com.bratevel.reader.html;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the in-app browser inside its own WebView.
 */
final class ContentWebViewClient extends WebViewClient {
	final Activity activity;

	ContentWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
