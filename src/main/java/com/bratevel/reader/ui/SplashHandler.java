/*
 * On message 0, opens the main screen with a fade-in and fade-out transition; other codes are
 * ignored.
 */
package com.bratevel.reader.ui;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			SplashActivity.startMainActivity(activity);
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		}
	}
	final SplashActivity activity;
}
