/*
 * Action callback that moves from the help screen to the main screen by calling goToMain when
 * executed.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.view.ActionCallback;

final class HelpActivityCallback implements ActionCallback {
	HelpActivityCallback(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		activity.goToMain();
	}
	final HelpActivity activity;
}
