/*
 * Runnable that shows the web screen's login popup when run.
 */
package com.bratevel.reader.ui;

final class WebLoadRunnable implements Runnable {
	
	WebLoadRunnable(WebActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebActivtiy.showLoginPopup(activity);
	}
	final WebActivtiy activity;
}
