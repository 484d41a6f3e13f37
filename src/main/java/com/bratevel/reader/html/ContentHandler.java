package com.bratevel.reader.html;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives ContentLoadThread results on the handler's thread. what 0 means loaded, 1 means failed.
 */
final class ContentHandler extends Handler {
	ContentHandler(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The dialog is closed on either result, and before page keys load, so the list appears
		// without the progress overlay.
		if ((this.activity.mProgressDialog != null) && this.activity.mProgressDialog.isShowing()) {
			this.activity.mProgressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			this.activity.loadPageKeys();
			break;
		case 1:
			Toast.makeText(this.activity, "数据出错", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	final ReadContentActivity activity;
}
