/*
 * Panel callback that, on confirm, opens the system wireless settings screen with a fade
 * transition, then stops the download view's refresh if that view exists; cancel does nothing.
 */
package com.bratevel.reader.ui;

import android.content.Intent;

import com.bratevel.reader.view.PanelCallback;

final class WirelessSettingsListener implements PanelCallback {
	final MainActivity activity;

	WirelessSettingsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onConfirm() {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (activity.downloadView != null) {
        	activity.downloadView.stopRefresh();
        }
    }

    @Override
    public final void onCancel() {
    }
}
