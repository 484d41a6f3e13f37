/*
 * Handles download lookup results for the web screen. It dismisses the loading dialog for every
 * message, then shows a no-response toast (5), starts the download (6) or shows the message text
 * (7).
 */
package com.bratevel.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.model.BookDetail;

final class WebHandler extends Handler {

	WebHandler(WebActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		WebActivtiy.dismissLoadingDialog(activity);
		switch (msg.what) {
		case 5:
			activity.showToast("服务器无响应");
			break;
		case 6:
			BookDetail rb = (BookDetail) msg.obj;
			WebActivtiy.startDownload(activity, rb);
			break;
		case 7:
			activity.showToast(msg.obj.toString());
			break;
		}
	}
	final WebActivtiy activity;
}
