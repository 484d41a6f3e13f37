/*
 * Feeds a list view with article rows, each showing a title, a caption and an optional thumbnail.
 * The list arrives through setArticles and is read as BookInfo items. Rows are reused through
 * ArticleHolder, and thumbnails load through the shared ImageLoader with a decoded default bitmap
 * as the placeholder. Clicks reach the OnItemClickListener through ArticleClickListener, along
 * with the row position.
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
 * 文章 列表适配器
 *
 */
public final class ArticleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so ArticleClickListener can read it. It may be null, and then clicks do
	 * nothing.
	 */
	OnItemClickListener listener;
	private ArrayList articles;

    private ImageLoader imageLoader;

    private Drawable placeholder;

	public ArticleAdapter(Context context, OnItemClickListener listener, ImageLoader imageLoader) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
        this.imageLoader = imageLoader;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bg_default_land);
        placeholder = new BitmapDrawable(bitmap);
	}

    /**
     * Does not call notifyDataSetChanged, so the view refreshes only when the caller triggers it.
     */
    public final void setArticles(ArrayList articles) {
        this.articles = articles;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list view requests no rows before a list is set.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public final Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArticleHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_artical_list, null);
            holder = new ArticleHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_home_artical_tv_title);
            holder.captionView = (TextView) convertView.findViewById(R.id.item_home_artical_tv_caption);
            holder.picView = (ImageView) convertView.findViewById(R.id.item_home_artical_pic_iv);
            convertView.setTag(holder);
        } else {
            holder = (ArticleHolder) convertView.getTag();
        }

        BookInfo file = (BookInfo) articles.get(position);
        holder.titleView.setText(file.getTitle());
        holder.captionView.setText(file.getMagTitle());

        String imgUrl = file.getSmallPicUrl();
        // URLs of ten characters or fewer count as absent and hide the thumbnail. Visibility is
        // set in both branches because the row may be a reused one.
        if(imgUrl!=null && imgUrl.length()>10){
            String fileKey = AppPaths.getPicCachePathForUrl(imgUrl);

            holder.picView.setVisibility(View.VISIBLE);

            imageLoader.display(imgUrl, fileKey, holder.picView, placeholder);
        }else{
            holder.picView.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so that a reused row reports its current
        // position.
        convertView.setOnClickListener(new ArticleClickListener(this,position));

        return convertView;
    }

}
