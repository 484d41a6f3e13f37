/*
 * Drives a two-step rename of one custom category row and keeps its state in the modify button's
 * tag. The first click opens an edit box filled with the old name; the second click closes it and
 * saves. Saving checks the name with the adapter's validator, renames it in the store, shows a
 * toast with the outcome, and passes the new name to the adapter's listener on success. The list
 * is then reloaded.
 */
package com.bratevel.reader.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

final class CustomCategoryEditClickListener implements View.OnClickListener {

	final CustomCategoryAdapter adapter;

	private final Button button;

	private final EditText nameInput;

	private final TextView titleView;

	private final String oldName;

	CustomCategoryEditClickListener(CustomCategoryAdapter adapter, Button button, EditText nameInput, TextView tv,
			String oldName) {
		this.adapter = adapter;
		this.button = button;
		this.nameInput = nameInput;
		this.titleView = tv;
		this.oldName = oldName;
	}

	@Override
	public final void onClick(View v) {
		// Tag "0": switch to editing; otherwise save the entered name
		if (this.button.getTag().equals("0")) {
			this.button.setTag("1");
			this.button.setText("确定");
			this.nameInput.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.GONE);
			this.nameInput.setText(this.oldName);
			return;
		}

		// The row returns to display mode before validation, so a rejected name just closes the
		// editor without saving.
		this.button.setTag("0");
		this.button.setText("修改");
		this.nameInput.setVisibility(View.GONE);
		this.titleView.setVisibility(View.VISIBLE);
		String newName = this.nameInput.getText().toString();
		if (this.adapter.nameChecker.validateCategoryName(newName)) {
			// renameCustomType takes the new name first and the old name second.
			if (this.adapter.categoryStore.renameCustomType(newName, this.oldName)) {
				Toast.makeText(adapter.getContext(), "修改成功", Toast.LENGTH_SHORT).show();
				adapter.listener.onCategoryRenamed(newName);
			} else {
				Toast.makeText(adapter.getContext(), "修改失败", Toast.LENGTH_SHORT).show();
			}
			// The reload runs after both success and failure, so the title shows whatever name the
			// store now holds.
			this.adapter.notifyDataSetChanged();
		}
	}
}
