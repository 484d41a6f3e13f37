/*
 * Watches page loads in the login web view. When the authorize page finishes, it calls
 * showContent(false) on the activity's layout if one exists. When the callback page finishes, an
 * error parameter in its URL brings a failure toast and finishes the activity; otherwise a success
 * toast is shown and message 0 goes to the activity's handler.
 */
package com.bratevel.reader.weibo;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 微博登陆页面的WebViewClient
 */
public final class LoginWebViewClient extends WebViewClient {

	final SendWeiboActivity activity;

	public LoginWebViewClient(SendWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (url.contains("http://iphone.reader.example/weibo/callback.php?")) {
			// 回调页面
			if (url.contains("&error")) {
				// 登陆失败
				Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if (url.contains("http://iphone.reader.example")) {
				// 登陆成功
				Toast.makeText(activity, "登陆成功", Toast.LENGTH_SHORT).show();
				activity.handler.sendEmptyMessage(0);
			}
		} else if (url.contains("https://api.weibo.com/oauth2/authorize")) {
			// 登陆页面
			if (activity.weiboLayout != null) {
				activity.weiboLayout.showContent(false);
			}
		}
		// The superclass call runs after every branch, including the one that has just finished
		// the activity.
		super.onPageFinished(view, url);
	}
}
