/*
 * Ties a WebView's page lifecycle to the library fragment's progress bar: the bar is shown when a
 * page starts and hidden when it finishes or fails. On a load error the failed page is replaced by
 * a small inline HTML page whose link points back at the failing URL, so a tap retries the load.
 */
package com.bratevel.reader.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 自定义WebViewClient
 * 
 */

public final class FragmentWebViewClient extends WebViewClient {

	final LibraryFragment fragment;
	public FragmentWebViewClient(LibraryFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		//页面加载完毕，则隐藏进度条
		fragment.progressBar.setVisibility(View.INVISIBLE);
		
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		//页面开始加载，则显示进度条
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		//页面加载错误时，隐藏加载条，显示带刷新链接的错误页面
		fragment.progressBar.setVisibility(View.INVISIBLE);
		String pageHead = "<html><head><meta content='text/html; charset=utf-8' http-equiv='Content-Type' /></head><body><center>加载内容失败，请点击<a href='";
		String pageTail = "'>刷新</a></center></body></html>";
		//转义URL，防止注入HTML
		String safeUrl = failingUrl == null ? null : TextUtils.htmlEncode(failingUrl);
		// The meta charset in the page head and the encoding argument are both UTF-8, so the
		// Chinese message text shows correctly.
		view.loadDataWithBaseURL(null, pageHead + safeUrl + pageTail, "text/html", "utf-8", null);
	}
}
