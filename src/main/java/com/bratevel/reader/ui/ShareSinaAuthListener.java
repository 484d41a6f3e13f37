/*
 * Reports each stage of the social platform authorization with a short toast. Error and cancel
 * hide the loading bar. Completion hides the bar and also makes the share layout visible.
 */
package com.bratevel.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

final class ShareSinaAuthListener implements UMAuthListener {

	ShareSinaAuthListener(ShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		Toast.makeText(activity.context, "授权开始", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		activity.loadingBar.setVisibility(View.INVISIBLE);
		Toast.makeText(activity.context, "授权错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		Toast.makeText(activity.context, "授权完成", Toast.LENGTH_SHORT).show();
		activity.loadingBar.setVisibility(View.INVISIBLE);
		activity.shareLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		activity.loadingBar.setVisibility(View.INVISIBLE);
		Toast.makeText(activity.context, "授权取消", Toast.LENGTH_SHORT).show();
	}

	final ShareSinaActivity activity;
}
