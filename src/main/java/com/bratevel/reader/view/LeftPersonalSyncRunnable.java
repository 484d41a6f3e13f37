/*
 * Clears the JSON and picture cache directories off the UI thread, then sends message 0 so the
 * owner's handler shows a toast and blanks the cache size text.
 */
package com.bratevel.reader.view;

import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

/**
 * 清除缓存
 *
 */
final class LeftPersonalSyncRunnable implements Runnable {
	final LeftPersonalView owner;
	
	LeftPersonalSyncRunnable(LeftPersonalView v)
	{
		owner = v;
	}
	
	@Override
	public void run() {
		FileUtils fu = new FileUtils();
		fu.deleteRecursive(AppPaths.getJsonCacheDir());
		fu.deleteRecursive(AppPaths.getPicCacheDir());
		owner.handler.sendEmptyMessage(0);
	}

}
