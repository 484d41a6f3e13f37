/*
 * Implements a panel callback whose confirm action opens the system wireless settings screen from
 * the WebView's context; cancel does nothing.
 */
package com.bratevel.reader.html;

import android.content.Intent;

import com.bratevel.reader.view.PanelCallback;

final class WirelessSettingsListener
        implements PanelCallback {

    final ContentWebView webView;

    WirelessSettingsListener(final ContentWebView view) {
        webView = view;
    }

    @Override
    public final void onConfirm() {
        webView.getContext().startActivity(
                new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public final void onCancel() {

    }
}
