/*
 * Lists the bookmarks saved for one book, read from a TaskStore by book id, and binds each to a
 * row with its title, progress percentage and formatted time. The adapter keeps its own list in
 * place of ArrayAdapter's internal one, so the count and items come from that list.
 * notifyDataSetChanged reads the list again from the store before redrawing. Row clicks go to
 * BookmarkClickListener and delete-icon clicks go to BookmarkDeleteListener, both bound to the
 * row's bookmark.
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
import com.bratevel.reader.db.TaskStore;
import com.bratevel.reader.listener.ReaderHost;
import com.bratevel.reader.model.ChapterProgress;
import com.bratevel.reader.util.FormatHelper;

import java.text.NumberFormat;
import java.util.ArrayList;

public final class BookmarkAdapter extends ArrayAdapter {
	/**
	 * Package-private so that BookmarkDeleteListener can drop an entry. The whole list is replaced
	 * on each refresh.
	 */
	ArrayList bookmarks;
	private TaskStore dao;
	private FormatHelper formatter;
	private String bookId;
	private LayoutInflater inflater;
	private int layoutRes;
	/**
	 * Package-private; BookmarkClickListener checks and closes the panel through it.
	 */
	ReaderHost callback;

	public BookmarkAdapter(Context context, String bookId2, ReaderHost callback2) {
		super(context, R.layout.epub_tool_bookmark_item);
		this.dao = new TaskStore(context);
		this.formatter = new FormatHelper();
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = R.layout.epub_tool_bookmark_item;
		this.bookId = bookId2;
		this.bookmarks = this.dao.query(this.bookId);
		callback = callback2;
	}

	@Override
	public final int getCount() {
		return bookmarks.size();
	}

	@Override
	public final Object getItem(int position) {
		return (ChapterProgress) bookmarks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BookmarkViewHolder holder;
		if(convertView==null){
			convertView = inflater
					.inflate(layoutRes, null);
			holder = new BookmarkViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.toolbookmark_tv_title);
			holder.progress = (TextView) convertView
					.findViewById(R.id.toolbookmark_tv_progress);
			holder.time = (TextView) convertView
					.findViewById(R.id.toolbookmark_tv_time);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.toolbookmark_iv_delete);
			convertView.setTag(holder);
		}else{
			holder=(BookmarkViewHolder) convertView.getTag();
		}
		ChapterProgress bookmark = (ChapterProgress) this.bookmarks
				.get(position);
		if (bookmark != null) {
			holder.title.setText(bookmark.getTitle());
			TextView textView = holder.progress;
			FormatHelper formatHelper = this.formatter;
			// The stored progress is a fraction held as a string. For example, "0.4567" parses to
			// 0.4567f and the percent format shows about 45.67%. A null or non-numeric value
			// throws here.
			float progressValue = Float.parseFloat(bookmark.getProgress());
			// shown as a percentage with two decimals
			NumberFormat percentFormat = NumberFormat.getPercentInstance();
			percentFormat.setMinimumFractionDigits(2);
			textView.setText(percentFormat.format(progressValue));
			TextView textView2 = holder.time;
			FormatHelper formatHelper2 = this.formatter;
			textView2.setText(FormatHelper.formatTimestamp(bookmark.getTime()));
		}
		// Both listeners are attached even when the entry is null, so they then receive a null
		// bookmark.
		holder.deleteIcon.setOnClickListener(new BookmarkDeleteListener(this, bookmark));
		convertView.setOnClickListener(new BookmarkClickListener(this, bookmark));
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Reading the store again before the super call makes the redraw match the store,
		// including a removal that BookmarkDeleteListener has just made.
		this.bookmarks = this.dao.query(this.bookId);
		super.notifyDataSetChanged();
	}

}
