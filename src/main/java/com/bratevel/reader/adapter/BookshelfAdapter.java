/*
 * Fills the bookshelf from the static AppPaths.items list rather than the ArrayAdapter's own
 * storage, so getCount, getItem and getView all read that shared list. Each row shows a book's
 * title, file size, cover and type icon. An edit mode flag and the shared AppPaths.selected
 * collection decide which of two selection icons shows. Row clicks, long clicks and delete-icon
 * clicks go to listener classes that receive this adapter and reach the ReaderCallback through its
 * package-visible field.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.listener.ReaderCallback;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util.FormatHelper;
import com.bratevel.reader.util2.AppPaths;

/**
 * 书架适配器
 *
 */
public final class BookshelfAdapter extends ArrayAdapter {
    ReaderCallback callback;
    private LayoutInflater inflater;
    /**
     * The layout resource passed to the constructor is inflated for every new row.
     */
    private int layoutRes;
    private FormatHelper sizeFormatter;
    /**
     * Changing this flag does not refresh rows by itself. Rows show the new state only when
     * getView runs again.
     */
    private boolean editMode = false;
    private ImageLoader imageLoader;
    
    public BookshelfAdapter(Context ctx, int resourceId,
            ReaderCallback callback, ImageLoader imageLoader) {
        super(ctx, resourceId);
        this.inflater = LayoutInflater.from(ctx);
        this.layoutRes = resourceId;
        this.callback = callback;
        this.sizeFormatter = new FormatHelper();
        this.imageLoader = imageLoader;
    }

    private static BookDetail getBook(int idx) {
        // Items in AppPaths.items must be BookDetail, or this cast throws.
        return (BookDetail) AppPaths.items.get(idx);
    }

    public final void setEditMode(boolean f) {
        this.editMode = f;
    }

    public final boolean isEditMode() {
        return editMode;
    }

    @Override
    public final int getCount() {
        // A null shared list counts as an empty shelf.
        return AppPaths.items == null ? 0 : AppPaths.items.size();
    }

    @Override
    public final Object getItem(int idx) {
        return BookshelfAdapter.getBook(idx);
    }

    @Override
    public final View getView(int idx, View recycledView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (recycledView == null) {
            recycledView = this.inflater.inflate(layoutRes, null);
            holder = new ItemViewHolder();
            holder.coverView = (ImageView) recycledView
                    .findViewById(R.id.bookshelf_item_iv_pic);
            holder.unselectedIconView = (ImageView) recycledView
                    .findViewById(R.id.bookshelf_item_iv_del);
            holder.selectedIconView = (ImageView) recycledView
                    .findViewById(R.id.bookshelf_item_iv_selected);
            holder.titleView = (TextView) recycledView
                    .findViewById(R.id.bookshelf_item_tv_title);
            holder.subtitleView = (TextView) recycledView
                    .findViewById(R.id.bookshelf_item_tv_size);
            holder.typeIconView = (ImageView) recycledView
                    .findViewById(R.id.bookshelf_item_iv_sign);
            recycledView.setTag(holder);
        } else {
            holder = (ItemViewHolder) recycledView.getTag();
        }
        Object file = getBook(idx);
        holder.titleView.setText(((BookDetail) file).getTitle());
        holder.subtitleView.setText("文件大小 : "
                + FormatHelper.formatFileSize(((BookDetail) file).getWebFileSize()));

        String fileKey = ((BookDetail) file).getPicPath();
        String imgUrl = ((BookDetail) file).getWebPicUrl();
        // Cover URLs shorter than 20 characters get the default background. Longer ones load into
        // the cover view, keyed by the book's picture path, with no placeholder.
        if (imgUrl == null || imgUrl.length() < 20) {
            holder.coverView.setBackgroundResource(R.drawable.bg_default);
        } else {
            imageLoader.display(imgUrl, fileKey, holder.coverView, null);
        }

        // There are three cases. Outside edit mode, both icons hide. In edit mode, an unselected
        // book shows the delete icon and a selected book shows the selected icon.
        if ((!this.editMode) || (!AppPaths.selected.contains(file))) {
            if((!this.editMode)||AppPaths.selected.contains(file)){
                holder.unselectedIconView.setVisibility(View.GONE);
                holder.selectedIconView.setVisibility(View.GONE);
            }else{
                holder.unselectedIconView.setVisibility(View.VISIBLE);
                holder.selectedIconView.setVisibility(View.GONE);
            }
        } else {
            holder.unselectedIconView.setVisibility(View.GONE);
            holder.selectedIconView.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind so a reused row acts on the book it now shows.
        holder.unselectedIconView
                .setOnClickListener(new DeleteClickListener(this,(BookDetail)file));
        recycledView.setOnClickListener(new ItemSelectClickListener(this,
                (BookDetail) file, holder));
        recycledView.setOnLongClickListener(new ItemLongClickListener(this));
        // getMagType() must not be null, because equals is called on it. Types other than the
        // two listed hide the type icon.
        if(((BookDetail) file).getMagType()
                .equals("magazine_epub")){
            holder.typeIconView.setVisibility(View.VISIBLE);
            holder.typeIconView.setImageResource(R.drawable.sign_ic_wz);
        }else if(((BookDetail) file).getMagType()
                .equals("article_mag")){
            holder.typeIconView.setVisibility(View.VISIBLE);
            holder.typeIconView.setImageResource(R.drawable.sign_ic_tw);
        }else{
            holder.typeIconView.setVisibility(View.GONE);
        }
        // Logs every bind at error level under the tag "mg".
        Log.e("mg", "model:"+((BookDetail) file).getMagType()+"==>"+((BookDetail) file).getTitle());
        return recycledView;
    }

}
