/*
 * Panel callback for an exit prompt: confirming finishes the activity and then ends the whole
 * process with System.exit(0), while cancelling does nothing.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.view.PanelCallback;

final class ExitDialogListener implements PanelCallback {
	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onConfirm() {
        activity.finish();
        System.exit(0);
    }

    @Override
    public final void onCancel() {
    }
}
