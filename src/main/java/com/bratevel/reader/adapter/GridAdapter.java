/*
 * Feeds a grid of UserProfile items, each cell showing a picture and a title. setItems swaps the
 * list and refreshes the grid at once. Cells reuse views through GridHolder and load pictures
 * through an ImageLoader owned by this adapter, with a decoded default bitmap as the placeholder.
 * Clicks reach the OnGridItemClickListener through GridClickListener, along with the cell
 * position.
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
import com.bratevel.reader.model.UserProfile;
import com.bratevel.reader.util2.AppPaths;

import java.util.List;

/**
 * 网格 列表适配器
 *
 */
public final class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so GridClickListener can read it. When it is null, clicks are ignored.
	 */
	OnGridItemClickListener listener;
	private List items;

    private ImageLoader imageLoader;

    private Drawable placeholder;

	public GridAdapter(Context context, OnGridItemClickListener listener) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
        // This adapter creates its own loader instead of receiving a shared one.
        this.imageLoader = new ImageLoader();

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bg_default);
        placeholder = new BitmapDrawable(bitmap);
	}

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no cells are requested before setItems.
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
        UserProfile file = (UserProfile) items.get(position);

        GridHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_gridview, null);
            holder = new GridHolder();
            holder.picView = (ImageView) convertView.findViewById(R.id.item_home_gridview_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_home_gridview_tv_title);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        // Every picture URL is requested, with no length check. Its cache path comes from
        // AppPaths.
        String imgUrl = file.getPicUrl();
        String  savePath = AppPaths.getPicCachePathForUrl(imgUrl);
        imageLoader.display(imgUrl, savePath, holder.picView, placeholder);
        holder.titleView.setText(file.getTitle());

        // A fresh listener on each bind keeps reused cells reporting their current position.
        convertView.setOnClickListener(new GridClickListener(this,position));
        return convertView;
    }

}
