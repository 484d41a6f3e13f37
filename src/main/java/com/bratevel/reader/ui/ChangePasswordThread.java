/*
 * Sends a password change to the server on a background thread, then posts the returned
 * ServerConfig to the activity handler as message 0; a failed request posts null.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.model.ServerConfig;

final class ChangePasswordThread extends Thread {

	public ChangePasswordThread(ModifyPwdActivity activity, String p) {
		this.activity = activity;
		this.password = p;
	}

	@Override
	public final void run() {
		super.run();
		ServerConfig config = activity.serverApi.updatePassword(this.password);
		activity.handler.obtainMessage(0, config).sendToTarget();
	}

	private String password;
	final ModifyPwdActivity activity;
}
