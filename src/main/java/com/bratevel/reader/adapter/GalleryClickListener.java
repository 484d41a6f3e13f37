/*
 * Sends the tapped gallery position to the OtherPeriodAdapter's listener, which must be set before
 * any tap because it is called without a check.
 */
package com.bratevel.reader.adapter;

import android.view.View;

final class GalleryClickListener implements View.OnClickListener {

	final OtherPeriodAdapter adapter;

	private final int position;

	GalleryClickListener(OtherPeriodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.listener.onItemClick(position);
	}
}
