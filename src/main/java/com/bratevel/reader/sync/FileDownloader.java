package com.bratevel.reader.sync;

import android.os.Handler;

import com.bratevel.reader.util.FormatHelper;
import com.bratevel.reader.util2.FileUtils;

import java.io.File;

/**
 * Downloads one file (the new version's apk) and reports to the handler: 10 with the size
 * received in obj, then 11 when done, or 12 on a network error.
 */
public final class FileDownloader extends Thread {
	private final String url;
	private final String localPath;
	private final Handler handler;

	public FileDownloader(String url, String localPath, Handler handler) {
		this.url = url;
		this.localPath = localPath;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (FileUtils.downloadFile(url, localPath) == null) {
			handler.sendEmptyMessage(12);
			return;
		}
		String size = FormatHelper.formatFileSize("" + new File(localPath).length());
		handler.sendMessage(handler.obtainMessage(10, size));
		handler.sendEmptyMessage(11);
	}
}
