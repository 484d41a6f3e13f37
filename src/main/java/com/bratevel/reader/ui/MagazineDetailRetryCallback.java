/*
 * Confirm-panel callback: confirming shows the loading bar and starts a TaskLoader for the detail
 * bean's id, and cancelling does nothing.
 */
package com.bratevel.reader.ui;

import android.view.View;

import com.bratevel.reader.sync.TaskLoader;
import com.bratevel.reader.view.PanelCallback;

final class MagazineDetailRetryCallback implements PanelCallback {
	MagazineDetailRetryCallback(MagazineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		activity.loadingBar.setVisibility(View.VISIBLE);
		new TaskLoader(activity.detailBean.getId(), activity).start();
	}
	
	
	final MagazineDetailActivity activity;
}
