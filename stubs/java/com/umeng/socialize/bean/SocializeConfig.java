/*
 * Stand-in for the Umeng share SDK (platform set-up): only the members the app calls. It signs in and
 * "posts" locally, with no network: a post succeeds (code 200) when the platform is signed in or
 * set up and there is text to share, and fails otherwise.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
	private final Map<SHARE_MEDIA, UMWXHandler> platforms = new HashMap<SHARE_MEDIA, UMWXHandler>();

	public UMWXHandler supportWXPlatform(Context context, String appId, String url) {
		return new UMWXHandler(appId, url);
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String url) {
		UMWXHandler handler = new UMWXHandler(appId, url);
		platforms.put(SHARE_MEDIA.WEIXIN_CIRCLE, handler);
		return handler;
	}

	public boolean isSupported(SHARE_MEDIA platform) {
		return platforms.containsKey(platform);
	}

	/** No single sign-on app is involved here, so no result ever waits for a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
