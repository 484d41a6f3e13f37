/*
 * Binds UserProfile entries to gallery cells that show a picture and a title, with each cell's
 * views cached in a GalleryViewHolder. Pictures load through an ImageLoader that this adapter
 * creates, calling enablePurgeable once at construction, and each URL's cache path comes from
 * AppPaths. Taps on a picture are sent as positions to the listener set with setListener.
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
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.model.UserProfile;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;

public final class OtherPeriodAdapter extends BaseAdapter {

	private ArrayList items;

	private final ImageLoader imageLoader;

	private Context context;

	public OtherPeriodAdapter(Context context) {
		this.context = context;
		imageLoader = new ImageLoader();
		imageLoader.enablePurgeable();
	}

	OnGalleryItemClickListener listener;

	public void setListener(OnGalleryItemClickListener listener) {
		this.listener = listener;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are drawn before setItems.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so the entry behind a tap has to be found
		// from the position given to the listener.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_other_period_gallery, null);
			holder = new GalleryViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_dy_other_gallery_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_dy_other_gallery_title_tv);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}


		// Elements must be UserProfile, or the cast throws.
		final UserProfile info = (UserProfile) items.get(position);

		final String PicUrl = info.getPicUrl();

		final String filePath = AppPaths.getPicCachePathForUrl(PicUrl);
		// Null is passed as the default drawable, unlike in LocalNewsAdapter.
		imageLoader.display(PicUrl, filePath, holder.imageView, null);

		
		holder.titleView.setText(info.getTitle());

		// Only the picture reacts to taps, not the title; a new listener on each bind keeps the
		// position current for recycled cells.
		holder.imageView.setOnClickListener(new GalleryClickListener(this, position));

		return convertView;
	}
}
