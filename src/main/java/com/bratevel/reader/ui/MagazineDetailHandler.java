/*
 * Updates the magazine detail screen on the UI thread from background results, hiding the loading
 * bar before handling any message. Code 0 follows a successful period list load by
 * MagazineDetailLoadThread, and code 1 follows a failed one. Codes 5 to 7 report download lookups.
 */
package com.bratevel.reader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;

final class MagazineDetailHandler extends Handler {
	MagazineDetailHandler(MagazineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.loadingBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {
		case 0:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.otherPeriodAdapter.setItems(activity.periodList);
			// The other-period panel shows only when the list has at least one item. With two or
			// more items, the gallery starts at index 1.
			if (activity.periodList != null && activity.periodList.size() > 0) {
				activity.otherPeriodLayout.setVisibility(View.VISIBLE);
			} else {
				activity.otherPeriodLayout.setVisibility(View.INVISIBLE);
			}
			activity.otherPeriodAdapter.notifyDataSetChanged();
			if (activity.otherPeriodAdapter.getCount() > 1) {
				activity.otherPeriodGallery.setSelection(1);
			}
			break;
		case 1:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			break;
		case 5:
			activity.showToast("服务器无响应");
			break;
		case 6:
			BookDetail bookDetail = (BookDetail) msg.obj;
			if (bookDetail.getErrorMsg() != null) {
				AppPaths.showToast(activity, bookDetail.getErrorMsg().toString());
			} else {
				MagazineDetailActivity.startDownload(activity, bookDetail);
			}
			break;
		case 7:
			activity.showToast(msg.obj.toString());
			break;
		}
	}
	
	final MagazineDetailActivity activity;
}
