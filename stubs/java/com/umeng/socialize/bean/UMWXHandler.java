/*
 * Stand-in for the Umeng share SDK (WeChat platform handler): only the members the app calls. It signs in and
 * "posts" locally, with no network: a post succeeds (code 200) when the platform is signed in or
 * set up and there is text to share, and fails otherwise.
 */
package com.umeng.socialize.bean;

public class UMWXHandler {
	public final String appId;
	public final String url;
	public String title;

	UMWXHandler(String appId, String url) {
		this.appId = appId;
		this.url = url;
	}

	public void setWXTitle(String title) {
		this.title = title;
	}

	public void setCircleTitle(String title) {
		this.title = title;
	}
}
