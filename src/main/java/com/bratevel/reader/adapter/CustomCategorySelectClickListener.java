/*
 * Reports a tap on a custom category title by passing 1 and that row's name to the adapter's
 * listener. LocalCategoryClickListener passes 0 instead for the fixed local categories.
 */
package com.bratevel.reader.adapter;

import android.view.View;

final class CustomCategorySelectClickListener implements View.OnClickListener {

	final CustomCategoryAdapter adapter;

	private final int position;

	CustomCategorySelectClickListener(CustomCategoryAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.listener.onCategoryPicked(1, this.adapter.getCategoryName(this.position));
	}
}
