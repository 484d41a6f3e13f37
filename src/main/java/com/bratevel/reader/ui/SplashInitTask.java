/*
 * Syncs reading data, then posts message 0. Any exception is caught and printed, so the splash
 * moves on even if syncing fails.
 */
package com.bratevel.reader.ui;

final class SplashInitTask implements Runnable {

	SplashInitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.syncReadingData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(0);
	}

	final SplashActivity activity;
}
