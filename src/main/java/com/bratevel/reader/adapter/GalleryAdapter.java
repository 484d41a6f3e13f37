/*
 * Shows a grid of local images given as file paths, downsampled and cut to a square. Rows reuse
 * their inflated view, but each bitmap is decoded again on every getView call.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bratevel.mobileforhznew.reader.R;

import java.util.ArrayList;

/**
 * 发现 的图片适配器
 *
 */
public final class GalleryAdapter extends ArrayAdapter
{
    /**
     * Must not be null, since getCount reads its size directly.
     */
    private ArrayList paths;
    private LayoutInflater inflater;
    private int layoutRes;

    public GalleryAdapter(Context ctx, ArrayList paths) {
        super(ctx, R.layout.find_gallery_item);
        inflater = LayoutInflater.from(ctx);
        layoutRes = R.layout.find_gallery_item;
        this.paths = paths;

    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final Object getItem(int idx) {
        return (String) paths.get(idx);
    }

    @Override
    public final long getItemId(int idx) {
        return idx;
    }

    @Override
    public final View getView(int idx, View recycledView, ViewGroup parent) {
        if (recycledView == null) {
            recycledView = inflater.inflate(layoutRes, null);
        }
        ImageView imageView = (ImageView) recycledView
                .findViewById(R.id.gallery_item_iv_img);
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inSampleSize = 5;//图片的高度和宽度压缩为原来的1/5
        bitmap = BitmapFactory.decodeFile((String) paths.get(idx),options);

        // The square's side is the shorter edge, and the crop starts at the top-left corner. A
        // decoded 250 by 150 bitmap becomes 150 by 150 and loses its right 100 pixels.
        int lcdWidth = Math.min(bitmap.getWidth(), bitmap.getHeight()) ;
		Bitmap bitmapTmp = Bitmap.createBitmap(bitmap, 0, 0, lcdWidth, lcdWidth);//裁成正方形，多余的部分删去
        imageView.setBackgroundDrawable(new BitmapDrawable(bitmapTmp));
        imageView.setAdjustViewBounds(true);
        return recycledView;
    }
}
