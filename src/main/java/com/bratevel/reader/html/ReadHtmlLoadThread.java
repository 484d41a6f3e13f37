/*
 * Loads a reader's page list off the main thread. It copies the data file to a temp path, passes
 * that path and the string from gs to op, and parses page groups from the temp file. It then
 * replaces AppPaths.mapCache from the record file if one exists, and posts message 0, or -1 on any
 * exception, to the activity's handler.
 */
package com.bratevel.reader.html;

import com.android.dooland.AndroidCode;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ReadHtmlLoadThread extends Thread {
	public ReadHtmlLoadThread(ReadHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			com.bratevel.reader.util2.FileUtils.copyFile(AppPaths.getDataPlistPath(this.activity.magId), AppPaths.getTempDataPath(this.activity.magId));
			AndroidCode aCode = AndroidCode.getInstance();
			String s = aCode.gs();
			aCode.op(AppPaths.getTempDataPath(activity.magId), s);
			
			InputStream is = new FileInputStream(AppPaths.getTempDataPath(this.activity.magId));
			// parsePageGroups receives the cache as it was before the record file is read below.
			this.activity.pageList = PageJsonParser.parsePageGroups(is, AppPaths.mapCache);
			
			File f = new File(AppPaths.getRecordPath(this.activity.magId));
	        if (f.exists()) {
	            InputStream recInput = new FileInputStream(AppPaths.getRecordPath(this.activity.magId));
	            AppPaths.mapCache = PageJsonParser.parsePreviewMap(recInput);
	        }
			this.activity.handler.sendEmptyMessage(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.handler.sendEmptyMessage(-1);
		}
	}

	final ReadHtmlActivity activity;
}
