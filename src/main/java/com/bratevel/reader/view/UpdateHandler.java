/*
 * Applies FileDownloader messages to an UpdateDialog on the dialog's thread. Code 10 shows obj as
 * the downloaded amount when present, 11 switches to the install layout, 12 shows a network error,
 * and other codes are ignored.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
    final UpdateDialog dialog;

	UpdateHandler(UpdateDialog dialog) {
		this.dialog = dialog;
	}




	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10 :
			   Object progress = message.obj;
		      if (progress != null)
		        dialog.loadingText.setText("已下载:" +  progress.toString());
		      return;
		case 11 :
			 dialog.showInstallState();
			 return;
		case 12 :
			 dialog.loadingText.setText("网络出错");
			 return;
		 default:
            break;
		}
	}
}
