/*
 * Redraws the download list on every message, whatever its what value, on this handler's looper
 * thread.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	final DownloadBar downloadBar;

	DownloadHandler(DownloadBar downloadBar) {
		super();
		this.downloadBar = downloadBar;
	}

    @Override
    public void handleMessage(Message msg) {
    	this.downloadBar.notifyDataChanged();
    }
}
