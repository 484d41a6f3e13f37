/*
 * Shows the user's custom category names, loaded from DownloadStore.queryCustomTypes, as rows with
 * a title, a selection mark and, in edit mode, rename and delete buttons. Each bound row gets
 * three click listeners that act through this adapter's package-visible fields (categories,
 * listener, nameChecker, categoryStore) to select, delete or rename a category.
 * notifyDataSetChanged reloads the whole list from the store before redrawing, so after a change
 * the rows reflect the stored names. Rows get no marks or click handlers until a listener is set.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.listener.ItemCallback;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.util.CategoryNameValidator;

import java.util.ArrayList;

public final class CustomCategoryAdapter extends ArrayAdapter {

	/**
	 * Holds the names as Strings; getCategoryName casts each element.
	 */
	public ArrayList categories;

	private boolean editMode = false;

	/**
	 * Supplies the current category name and receives pick, rename and delete events; while it is
	 * null, getView skips the mark update and attaches no click handlers.
	 */
	ItemCallback listener;

	CategoryNameValidator nameChecker;

	DownloadStore categoryStore;

	private LayoutInflater inflater;

	private int layoutResId;

	public CustomCategoryAdapter(Context context) {
		super(context, R.layout.category_custom_item);
		inflater = LayoutInflater.from(context);
		layoutResId = R.layout.category_custom_item;
		categoryStore = new DownloadStore(context);
		// The list is read here once and again on each notifyDataSetChanged.
		categories = categoryStore.queryCustomTypes();
		nameChecker = new CategoryNameValidator(context);
	}

	public String getCategoryName(int position) {
		return (String) categories.get(position);
	}

	public void setListener(ItemCallback listener) {
		this.listener = listener;
	}

	public void setEditMode(boolean flag) {
		this.editMode = flag;
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getCategoryName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
		}

		final String categoryName = getCategoryName(position);

		final TextView mTitleView = (TextView) convertView.findViewById(R.id.category_custom_item_title);

		final EditText mTitleEt = (EditText) convertView.findViewById(R.id.category_custom_item_et_title);

		final Button modifyButton = (Button) convertView.findViewById(R.id.category_custom_item_modify);

		final Button deleteButton = (Button) convertView.findViewById(R.id.category_custom_item_del);

		final ImageView ivSelect = (ImageView) convertView.findViewById(R.id.category_custom_item_select);

		// Turning edit mode on only shows the buttons; a rename already in progress is left as it
		// is.
		if (editMode) {
			deleteButton.setVisibility(View.VISIBLE);
			modifyButton.setVisibility(View.VISIBLE);
		} else {
			// Leaving edit mode resets the rename controls
			deleteButton.setVisibility(View.GONE);
			modifyButton.setVisibility(View.GONE);
			// Tag "0" tells CustomCategoryEditClickListener that the next click starts editing
			// rather than saving.
			modifyButton.setTag("0");
			modifyButton.setText("修改");
			mTitleEt.setText("");
			mTitleEt.setVisibility(View.GONE);
			mTitleView.setVisibility(View.VISIBLE);
		}

		if (listener != null) {
			// The listener's getCategoryName must not return null, since equals is called on its
			// result.
			final String saveName = this.listener.getCategoryName();
			if (saveName.equals(getCategoryName(position))) {
				ivSelect.setVisibility(View.VISIBLE);
			} else {
				ivSelect.setVisibility(View.INVISIBLE);
			}

			// New listeners are made on every bind so that a recycled row acts on its new position
			// and name.
			mTitleView.setOnClickListener(new CustomCategorySelectClickListener(this, position));

			deleteButton.setOnClickListener(new CustomCategoryDeleteClickListener(this, categoryName));

			modifyButton.setOnClickListener(
					new CustomCategoryEditClickListener(this, modifyButton, mTitleEt, mTitleView, categoryName));
		}
		mTitleView.setText(categoryName);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloading before the superclass call makes the redraw use the stored names instead of
		// the in-memory list.
		categories = this.categoryStore.queryCustomTypes();
		super.notifyDataSetChanged();
	}
}
