/*
 * Lists six fixed local category names, marks the row whose name equals the listener's current
 * category name, and reports title taps to that listener. The names come from a built-in array
 * rather than the ArrayAdapter's own storage, so getCount and getItem are overridden to read that
 * array.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.listener.ItemCallback;

public final class LocalCategoryAdapter extends ArrayAdapter {

	ItemCallback listener;

	private LayoutInflater inflater;

	private int layoutResId;

	/**
	 * The order here fixes each row's position; a tap passes the name, not the index, to the
	 * listener.
	 */
	private String[] categoryNames = { "全部", "杂志", "图书", "有声读物", "参考书", "课件" };

	public LocalCategoryAdapter(Context context) {
		super(context, R.layout.category_local_item);
		inflater = LayoutInflater.from(context);
		layoutResId = R.layout.category_local_item;
	}

	public String getCategoryName(int position) {
		return categoryNames[position];
	}

	public void setListener(ItemCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return categoryNames.length;
	}

	@Override
	public Object getItem(int position) {
		return categoryNames[position];
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
		}

		final TextView mTitleView = (TextView) convertView.findViewById(R.id.category_local_item_title);

		final ImageView ivSelect = (ImageView) convertView.findViewById(R.id.category_local_item_select);

		// The listener is read here without a null check, so setListener must be called before the
		// list is shown, and its getCategoryName must not return null.
		final String saveName = this.listener.getCategoryName();
		if (saveName.equals(categoryNames[position])) {
			ivSelect.setVisibility(View.VISIBLE);
		} else {
			ivSelect.setVisibility(View.INVISIBLE);
		}

		mTitleView.setText(categoryNames[position]);
		// LocalCategoryClickListener passes 0 as the source, which sets these picks apart from
		// custom ones, which pass 1.
		mTitleView.setOnClickListener(new LocalCategoryClickListener(this, position));

		return convertView;
	}

}
