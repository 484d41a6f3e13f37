/*
 * Sends the edited text to the platform chosen by activity.tag when the send button is tapped.
 */
package com.bratevel.reader.ui;

import android.view.View;

import com.bratevel.reader.util2.AppPaths;

final class ShareSinaSendListener implements View.OnClickListener {

	ShareSinaSendListener(ShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A visible loading bar is treated as busy, so the tap only asks the user to wait.
		if (activity.loadingBar.getVisibility() == View.VISIBLE) {
			AppPaths.showToast(activity.context, "请等待...");
		} else {
			// Only the exact tag "sina" goes to shareToSina; any other tag goes to
			// shareToWeixinCircle.
			if (activity.tag.equals("sina")) {
				activity.shareToSina(activity.contentEdit.getText().toString());
			} else {
				activity.shareToWeixinCircle(activity.contentEdit.getText().toString());
			}
		}
	}
	final ShareSinaActivity activity;
}
