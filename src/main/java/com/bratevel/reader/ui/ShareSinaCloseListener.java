/*
 * Click listener that closes the share screen by finishing its activity.
 */
package com.bratevel.reader.ui;

import android.view.View;

final class ShareSinaCloseListener implements View.OnClickListener {

	ShareSinaCloseListener(ShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final ShareSinaActivity activity;
}
