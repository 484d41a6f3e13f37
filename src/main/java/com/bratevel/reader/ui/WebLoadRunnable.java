package com.bratevel.reader.ui;

final class WebLoadRunnable implements Runnable {
	
	WebLoadRunnable(WebActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.webShow();
	}
	final WebActivtiy activity;
}
