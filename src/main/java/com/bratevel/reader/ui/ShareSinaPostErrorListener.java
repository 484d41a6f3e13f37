/*
 * Post listener that does nothing on start or on success and shows a failure toast only when the
 * status code is anything other than 200.
 */
package com.bratevel.reader.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.bratevel.reader.util2.AppPaths;

final class ShareSinaPostErrorListener implements SnsPostListener {

	ShareSinaPostErrorListener(ShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode != 200) {
			AppPaths.showToast(activity, "操作失败");
		}
	}

	final ShareSinaActivity activity;
}
