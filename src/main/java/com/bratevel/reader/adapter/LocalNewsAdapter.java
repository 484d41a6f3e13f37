/*
 * Rows are bound from a list supplied through setItems, and each row's views are cached in a
 * LocalNewsViewHolder kept in its tag. Pictures go through the ImageLoader passed in at
 * construction, with a cache path that AppPaths derives from the URL and a shared default
 * drawable. Row taps are forwarded as positions to the OnItemClickListener given at construction.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.model.BookInfo;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;

/**
 * List adapter for BookInfo rows. Each row shows the title, the summary plus add time, the
 * author, and an optional picture.
 */
public final class LocalNewsAdapter extends BaseAdapter {
	private ArrayList items;

	private LayoutInflater inflater;

	private com.bratevel.reader.data.ImageLoader imageLoader;
	private Drawable defaultDrawable;

	OnItemClickListener listener;

	public LocalNewsAdapter(Context context, OnItemClickListener listener, ImageLoader loader) {
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.imageLoader = loader;
		// The default picture is decoded once here, and the same drawable is passed to every
		// display call.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_default_land);
		defaultDrawable = new BitmapDrawable(bitmap);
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
		return this.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		LocalNewsViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_local_news_list, null);
			holder = new LocalNewsViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.item_local_new_tv_title);
			holder.captionView = (TextView) convertView.findViewById(R.id.item_local_new_tv_caption);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.item_local_new_pic_iv);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.item_local_new_tv_description);
			convertView.setTag(holder);
		} else {
			holder = (LocalNewsViewHolder) convertView.getTag();
		}

		final BookInfo info = (BookInfo) this.items.get(position);
		holder.titleView.setText(info.getTitle());
		// The caption view shows the author and the add time joined by two spaces; the summary
		// goes in the description view.
		holder.captionView.setText(info.getAuthor() + "  " + info.getAddTime());
		holder.descriptionView.setText(info.getSummary());

		// Only show the picture when a usable picture URL is present
		final String coverUrl = info.getSmallPicUrl();
		// Example: a null URL or one of 10 characters or fewer hides the picture, while an
		// 11-character URL shows it. Visibility is set in both branches because the row may be
		// recycled.
		if (coverUrl != null && coverUrl.length() > 10) {
			String coverPath = AppPaths.getPicCachePathForUrl(coverUrl);
			holder.pictureView.setVisibility(View.VISIBLE);
			// The loader gets the remote URL and the local cache path that AppPaths returns for
			// it.
			imageLoader.display(coverUrl, coverPath, holder.pictureView, defaultDrawable);
		} else {
			holder.pictureView.setVisibility(View.GONE);
		}

		// A new listener on each bind keeps the position in step with recycled rows.
		convertView.setOnClickListener(new LocalNewsClickListener(this, position));
		return convertView;
	}

}
