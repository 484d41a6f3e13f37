/*
 * Measures a paged web page's width to count its pages. Each finished load runs the page's
 * openUrl() script, which navigates to the current URL plus "?openUrl=" and the body's scroll
 * width. shouldOverrideUrlLoading catches that navigation, turns the width into a page count and
 * reports it with currentPage to scrollListener. Returning true blocks every navigation.
 */
package com.bratevel.reader.epub;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevel.reader.util2.AppPaths;

final class PageWebClient extends WebViewClient {
    final MyWebView webView;

    private PageWebClient(final MyWebView webView) {
        this.webView = webView;
    }

    PageWebClient(final MyWebView webView, byte ignored) {
        this(webView);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl("javascript:openUrl()");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("openUrl")) {
            // Keeps the text after the first '=', which is the width the script wrote.
            url = url.substring(url.indexOf("=") + 1);
            // Rounds the width divided by thumbWidth up, with a minimum of 1. For example, 2500 /
            // 720 = 3.47 gives 4.
            webView.pageCount = (int) Math.ceil(Float.valueOf(url) / AppPaths.thumbWidth);
            if (webView.pageCount < 1) {
                webView.pageCount = 1;
            }
            webView.scrollListener.onPageChange(webView.pageCount);
            webView.scrollListener.onProgress(webView.currentPage);
        }
        return true;
    }
}
