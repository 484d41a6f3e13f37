/*
 * Handles the confirm button of the new-category row. It checks the typed name, inserts it as a
 * custom type and reloads the adapter's list only when the insert succeeds. It brackets the insert
 * with CategoryHandler messages 0 and 1, which show and dismiss the progress dialog. Whether or
 * not the name was accepted, it always resets the input row and hides the keyboard.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bratevel.reader.util.CategoryNameValidator;

final class AddConfirmListener implements View.OnClickListener {
	final CategoryBar categoryBar;

	AddConfirmListener(CategoryBar categoryBar) {
		super();
		this.categoryBar = categoryBar;
	}

	@Override
	public void onClick(View v) {
		// The validator is built on the first confirm and kept on the bar, so later clicks reuse
		// it.
		if (this.categoryBar.validator == null) {
			this.categoryBar.validator = new CategoryNameValidator(this.categoryBar.context);
		}
		String text = this.categoryBar.nameEdit.getText().toString();
		boolean isValidTitle = !"".equals(text) && this.categoryBar.validator.validateCategoryName(text);
		if (isValidTitle) {
			this.categoryBar.handler.sendEmptyMessage(0);
			boolean isAdded = this.categoryBar.database.insertCustomType(text);
			if (isAdded) {
				this.categoryBar.categoryAdapter.categories = this.categoryBar.database.queryCustomTypes();
				this.categoryBar.categoryAdapter.notifyDataSetChanged();
			}
			this.categoryBar.handler.sendEmptyMessage(1);
		}
		this.categoryBar.hideAddInput();
		((InputMethodManager) this.categoryBar.context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.categoryBar.nameEdit.getWindowToken(), 0);
	}
}
