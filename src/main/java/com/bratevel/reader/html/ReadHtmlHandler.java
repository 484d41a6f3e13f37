/*
 * Finishes a load on the handler's thread: message 0 hands the activity's page list to its content
 * view and builds its page entries, logging any exception, and message -1 shows a toast.
 */
package com.bratevel.reader.html;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReadHtmlHandler extends Handler {
	ReadHtmlHandler(ReadHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				this.activity.contentView.setPages(this.activity.pageList, this.activity);
				this.activity.pageEntries = ReadHtmlActivity.toPageEntries(this.activity.pageList);
				return;
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		case -1:
			Toast.makeText(this.activity.getApplicationContext(), "杂志异常", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	final ReadHtmlActivity activity;
}
