/*
 * Binds a list of BookMetadata entries to list rows that show each book's title and uploader.
 * setItems swaps the backing list and triggers a redraw. Rows are inflated once and then reused
 * through a BookViewHolder stored as the view's tag. Each bind attaches a fresh
 * BookListClickListener that carries the row's position and forwards clicks to the listener given
 * to the constructor.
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
import com.bratevel.reader.model.BookMetadata;

import java.util.ArrayList;

public final class BookListAdapter extends BaseAdapter {
	/**
	 * Raw list of BookMetadata entries, which stays null until setItems is called. getCount treats
	 * null as zero rows.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Package-private so that BookListClickListener can read it when a click happens.
	 */
	OnItemClickListener listener;

	public BookListAdapter(Context context, OnItemClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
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
		BookViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_book_list, null);
			holder = new BookViewHolder();

			holder.title = (TextView) convertView
					.findViewById(R.id.item_class_book_tv_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_class_book_tv_time);
			holder.uploader = (TextView) convertView
					.findViewById(R.id.item_class_book_tv_upman);
			holder.downloadIcon = (ImageView) convertView
					.findViewById(R.id.item_class_book_iv_download);
			holder.tagIcon = (ImageView) convertView
					.findViewById(R.id.item_class_book_iv_tag);

			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder) convertView.getTag();
		}
		BookMetadata book = (BookMetadata) this.items.get(position);
		holder.title.setText(book.getTitle2());
		holder.uploader.setText("上传人：" + book.getUploader());
		// A new listener is attached on every bind, so a recycled row reports the position it
		// shows now, not the one it was first built for.
		convertView.setOnClickListener(new BookListClickListener(this, position));
		return convertView;
	}
}
