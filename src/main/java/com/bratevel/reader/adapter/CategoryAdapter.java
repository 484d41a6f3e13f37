/*
 * Binds a list of AccountInfo objects to rows that show each entry's title, and puts a select icon
 * on the row at the selected position. Callers supply the list through setItems or the public
 * items field and choose the marked row with setSelectedPosition. getView reads both each time it
 * binds a row, so a change shows only after the list is redrawn.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.AccountInfo;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter {
	private Context context;
	public ArrayList items;

	public CategoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Position 0 is marked until setSelectedPosition is called; a value outside the list marks no
	 * row.
	 */
	private int selectedPosition = 0;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before setItems.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category_listview, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.item_category_listview_tv);
		// Each element must be an AccountInfo, or the cast throws.
		AccountInfo info = (AccountInfo) items.get(position);
		textView.setText(info.getTitle());

		ImageView selectImageView = (ImageView) convertView.findViewById(R.id.item_category_listview_select_iv);
		// Visibility is set in both branches because a recycled row may still show the icon from
		// an earlier position.
		if (selectedPosition == position) {
			selectImageView.setVisibility(View.VISIBLE);
		} else {
			selectImageView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
