/*
 * Handles replies from the UpdateChecker that AboutPanel starts, on the panel's thread. The
 * loading dialog is dismissed first, for any code. Code 8 opens an UpdateDialog for the
 * ReadingRecord in obj, 9 and 0 show toasts, and other codes do nothing.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bratevel.reader.model.ReadingRecord;

final class AboutHandler extends Handler {
    final AboutPanel panel;
	AboutHandler(AboutPanel panel) {
	    this.panel = panel;
	}

	 @Override
	 public final void handleMessage(Message message) {
	    if (panel.loadingDialog != null)
	    	panel.loadingDialog.dismiss();
	    switch (message.what) {
	    default:
	      break;
	    case 9 :
	      Toast.makeText(panel.context, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
	      break;
	    case 8 :
	    	 ReadingRecord record = (ReadingRecord) message.obj;
	    	 new UpdateDialog(panel.context, record).show();
	        break;
	    case 0 :
	      Toast.makeText(panel.context, "网络数据异常", Toast.LENGTH_SHORT).show();
	    }
	 }
}
