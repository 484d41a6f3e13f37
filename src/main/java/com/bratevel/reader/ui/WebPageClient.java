/*
 * Intercepts navigation for the web screen: links containing down_mag become magazine download
 * requests, and all other links load normally. It also allows network images once a page finishes
 * and shows a refresh-or-exit dialog when loading fails.
 */
package com.bratevel.reader.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.view.ConfirmDialog;

public final class WebPageClient extends WebViewClient {

	public WebPageClient(WebActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = false;
		if (url.indexOf("down_mag") != -1) {
			// "down_mag" is 8 characters long, so adding 9 also skips the separator after it;
			// "…down_mag=42" gives "42".
			String value = url.substring(url.indexOf("down_mag") + 9);
			String deviceId = AppPaths.getDeviceId(activity);
			// Returning true here and in the early exits below keeps the WebView from loading the
			// download link.
			if (deviceId == null) {
				activity.showToast("服务器拒绝下载请求！！！");
				return true;
			}

			// State 0 is reported as already downloaded and state 1 as already queued. Any other
			// state goes on to the download confirm dialog.
			if (activity.localStore.getDownloadState(value) == 0) {
				activity.showToast("该杂志已存在");
				return true;
			}
			if (activity.localStore.getDownloadState(value) == 1) {
				activity.showToast("该杂志已在下载列表");
				return true;
			}
			activity.showDownloadConfirm(value);
			flag = true;
		} else {
			flag = super.shouldOverrideUrlLoading(view, url);
		}

		return flag;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.webView.getSettings().setBlockNetworkImage(false);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		view.loadUrl("");
		// Any failure while building or showing the error dialog is only printed.
		try {
			ConfirmDialog downloadConfirm = new ConfirmDialog(view.getContext());
			downloadConfirm.setTitle("网页连接失败");
			downloadConfirm.setYesText("刷新");
			downloadConfirm.setNoText("退出");
			downloadConfirm.setListener(new WebErrorCallback(this, view));
			downloadConfirm.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final WebActivtiy activity;
}
