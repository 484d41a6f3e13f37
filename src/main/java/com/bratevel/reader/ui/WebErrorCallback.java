/*
 * Holds the choices of the page-error dialog that WebPageClient shows. Confirming reloads the
 * failed WebView, and cancelling sends the web screen back to the main screen.
 */
package com.bratevel.reader.ui;

import android.webkit.WebView;

import com.bratevel.reader.view.PanelCallback;

final class WebErrorCallback implements PanelCallback {

	WebErrorCallback(WebPageClient owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}

	@Override
	public final void onCancel() {
		owner.activity.backToMain();
	}

	@Override
	public final void onConfirm() {
		webView.reload();
	}

	private final WebView webView;
	final WebPageClient owner;
}
