/*
 * Shows the ShelfGroup entries passed in at construction as menu rows with a single label each.
 * Each row's view is reused through a TextHolder kept in the view's tag. Every bind attaches a
 * BookItemClickListener that carries that row's group and this adapter.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.listener.ReaderHost;
import com.bratevel.reader.model.ShelfGroup;

import java.util.ArrayList;

public final class ChapterMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Must be non-null, because getCount calls size() on it without a check.
	 */
	private ArrayList items;
	ReaderHost callback;

	public ChapterMenuAdapter(Context context, ArrayList items, ReaderHost callback) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.callback = callback;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.epub_main_menu_item,
					null);
			holder = new TextHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.menu_item_tv_menu);
			convertView.setTag(holder);
		}else{
			holder=(TextHolder) convertView.getTag();
		}
		ShelfGroup category = (ShelfGroup) items
				.get(position);
		// A null entry leaves the label unset. The click listener still receives the null group.
		if (category != null) {
			// On a recycled row, a null entry therefore keeps whatever label the row showed
			// before.
			holder.titleView.setText(category.getLabel());
		}
		// Rebound on every getView so that a click on a reused row reports the group it shows now.
		convertView.setOnClickListener(new BookItemClickListener(this, category));
		return convertView;
	}
}
