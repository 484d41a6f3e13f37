/*
 * Click listener that closes the magazine detail screen by finishing its activity.
 */
package com.bratevel.reader.ui;

import android.view.View;

final class MagazineDetailCloseListener implements View.OnClickListener {

	MagazineDetailCloseListener(MagazineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	final MagazineDetailActivity activity;
}
