/*
 * Swaps the new-category label for its input row when clicked; CategoryBar.hideAddInput swaps them
 * back.
 */
package com.bratevel.reader.view;

import android.view.View;

final class AddShowListener implements View.OnClickListener {
	final CategoryBar categoryBar;

	AddShowListener(CategoryBar categoryBar) {
		super();
		this.categoryBar = categoryBar;
	}

	@Override
	public void onClick(View v) {
		this.categoryBar.addLabel.setVisibility(View.GONE);
		this.categoryBar.inputLayout.setVisibility(View.VISIBLE);
	}
}
