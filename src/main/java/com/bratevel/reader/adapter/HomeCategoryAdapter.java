/*
 * getView binds each row from the items list, which callers fill through setItems or the public
 * field, and the marked row follows setSelectedPosition. getItem returns null and getItemId
 * returns 0, so the entry behind a row can only be read from items.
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
import com.bratevel.reader.model.ChapterItem;

import java.util.ArrayList;


/**
 * Home category list of ChapterItem rows showing their getTitle() text, with one marked row;
 * position 0 is marked by default.
 */
public final class HomeCategoryAdapter extends BaseAdapter {
	private Context context;
	public ArrayList items;

	public HomeCategoryAdapter(Context context) {
		this.context = context;
	}

	private int selectedPosition = 0;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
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
			// Inflates the home variant of the category layout but looks up the same view ids as
			// CategoryAdapter.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category_listview_home, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.item_category_listview_tv);
		
		
		// Elements must be ChapterItem, or the cast throws.
		ChapterItem info = (ChapterItem) items.get(position);
		textView.setText(info.getTitle());
		
		

		ImageView selectImageView = (ImageView) convertView.findViewById(R.id.item_category_listview_select_iv);
		// Both branches are needed so that a recycled row drops a mark left from another position.
		if (selectedPosition == position) {
			selectImageView.setVisibility(View.VISIBLE);
		} else {
			selectImageView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
