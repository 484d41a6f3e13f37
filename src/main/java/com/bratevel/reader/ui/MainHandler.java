/*
 * Runs main-screen UI actions posted from other threads. Code 8 shows an update dialog for a
 * ReadingRecord. Code 13 shows a shared loading dialog, code 14 shows an optional toast and hides
 * that dialog, and code 15 leaves dismissal to the activity.
 */
package com.bratevel.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.model.ReadingRecord;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.DialogPopupFactory;
import com.bratevel.reader.view.UpdateDialog;

final class MainHandler extends Handler {

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			ReadingRecord rec = (ReadingRecord) msg.obj;
			UpdateDialog dialog = new UpdateDialog(activity, rec);
			dialog.show();
			break;
		case 13:
			// The dialog is created once and then reused by later 13 and 14 messages.
			if (activity.messageDialog == null) {
				activity.messageDialog = DialogPopupFactory
						.createLoadingDialog(activity, "加载中...", false);
			}
			if (!activity.messageDialog.isShowing()) {
				activity.messageDialog.show();
			}
			break;
		case 14:
			if (msg.obj != null) {
				AppPaths.showToast(activity, (String) msg.obj);
			}
			// If a 14 arrives before any 13, messageDialog is still null, and the resulting
			// exception is caught here.
			try {
				if (activity.messageDialog.isShowing()) {
					activity.messageDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 15:
			MainActivity.dismissLoadingDialog(activity);
			break;
		}

	}

	final MainActivity activity;
}
