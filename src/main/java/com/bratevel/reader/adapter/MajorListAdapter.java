/*
 * Binds a list of OAuthToken objects to single-title rows and forwards each row tap, as its
 * position, to the OnItemClickListener given at construction. A MajorListViewHolder stored in each
 * row's tag caches the title view for recycled rows. The list is supplied through setItems and
 * stored by reference, and getCount and getView read it each time they run.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.OAuthToken;

import java.util.ArrayList;

public final class MajorListAdapter extends BaseAdapter {
	private ArrayList items;

	private LayoutInflater inflater;


	OnItemClickListener listener;

	public MajorListAdapter(Context context, OnItemClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty until setItems is called.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Unlike getCount, this assumes the list has already been set.
		return this.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		MajorListViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_major_list, null);
			holder = new MajorListViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.item_major_list_tv_title);
			convertView.setTag(holder);
		} else {
			// Every row this adapter inflates carries a MajorListViewHolder tag, so the cast holds
			// for recycled rows.
			holder = (MajorListViewHolder) convertView.getTag();
		}

		// Elements must be OAuthToken, or the cast throws.
		final OAuthToken info = (OAuthToken) this.items.get(position);
		holder.titleView.setText(info.getTitle());

		// A new listener on each bind keeps the position in step with recycled rows.
		convertView.setOnClickListener(new MajorListClickListener(this, position));
		return convertView;
	}

}
