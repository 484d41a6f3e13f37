/*
 * Stand-in for the Umeng share SDK (share service): only the members the app calls. It signs in and
 * "posts" locally, with no network: a post succeeds (code 200) when the platform is signed in or
 * set up and there is text to share, and fails otherwise.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	/** the status code of a successful post */
	public static final int OK = 200;
	/** the status code of a refused post */
	public static final int REFUSED = 40000;

	private final SocializeConfig config = new SocializeConfig();
	private String content;
	private UMImage media;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		OauthHelper.setAuthenticated(context, platform);
		listener.onComplete(new Bundle(), platform);
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		post(OauthHelper.isAuthenticated(context, platform), platform, listener);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		post(config.isSupported(platform), platform, listener);
	}

	private void post(boolean ready, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		boolean ok = ready && content != null && content.trim().length() > 0 && media != null;
		listener.onComplete(platform, ok ? OK : REFUSED, new SocializeEntity(content));
	}
}
