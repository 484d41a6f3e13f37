package com.bratevel.reader.adapter;

import android.view.View;

final class CustomCategoryDeleteClickListener implements View.OnClickListener {

	final CustomCategoryAdapter adapter;

	private final String categoryName;

	CustomCategoryDeleteClickListener(CustomCategoryAdapter adapter, String categoryName) {
		this.adapter = adapter;
		this.categoryName = categoryName;
	}

	@Override
	public final void onClick(final View view) {
		// The list is changed only if the store deletion succeeds. onCategoryDeleted fires only when the
		// deleted name was the current selection.
		if (this.adapter.categoryStore.deleteCustomType(this.categoryName)) {
			this.adapter.categories.remove(this.categoryName);
			this.adapter.remove(this.categoryName);
			if (this.adapter.listener.getCategoryName().equals(this.categoryName)) {
				this.adapter.listener.onCategoryDeleted();
			}
		}
	}

}
