package com.bratevel.reader.weibo;

/**
 * The compose screen's buttons: back, send and log out.
 */
public interface WeiboCallback {

	void onBack();

	void onSend();

	void onLogout();
}
