/*
 * Tracks a share post with the loading bar and toasts: start shows the bar, and completion hides
 * it.
 */
package com.bratevel.reader.ui;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class ShareSinaPostListener implements SnsPostListener {

	ShareSinaPostListener(ShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		activity.loadingBar.setVisibility(View.INVISIBLE);
		// Only status 200 counts as success and closes the screen. Any other code shows a failure
		// toast and leaves the screen open.
		if (stCode == 200) {
			Toast.makeText(activity.context, "分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity.context, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStart() {
		Toast.makeText(activity.context, "分享开始", Toast.LENGTH_SHORT).show();
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	final ShareSinaActivity activity;
}
