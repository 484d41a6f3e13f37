/*
 * Reports a tap on a local category title by passing 0 and that row's fixed name to the adapter's
 * listener, which must already be set.
 */
package com.bratevel.reader.adapter;

import android.view.View;

final class LocalCategoryClickListener implements View.OnClickListener {
	final LocalCategoryAdapter adapter;

	private final int position;

	LocalCategoryClickListener(LocalCategoryAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.listener.onCategoryPicked(0, this.adapter.getCategoryName(this.position));
	}
}
