/*
 * Background job that gets one bitmap through ImageLoader.decodeBitmap and caches it. On the UI
 * thread it applies the bitmap to its ImageView when the view is still bound to this task, or when
 * the loader is not in CORRECT mode. The view is held weakly, so a waiting task does not keep it
 * alive.
 */
package com.bratevel.reader.data;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class LoadTask extends AsyncTask<String,Integer,Bitmap>
{
    String url;
    private String local;
    private final WeakReference<ImageView> viewRef;
    final ImageLoader owner;

    public LoadTask(ImageLoader loader,ImageView imageView)
    {
        super();
        owner = loader;
        viewRef = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected final Bitmap doInBackground(String... params)
    {
        Bitmap bitmap = null;
        // Recording url here lets ImageLoader compare it with a new request for the same view;
        // until then it is null, and any new request cancels this task.
        url = params[0];
        local = params[1];
        if (owner.cancelled)
        {
            cancel(true);
        }
        else
        {
            bitmap = owner.decodeBitmap(url, local);
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap)
    {
        if (isCancelled())
        {
            bitmap = null;
        }

        owner.putInCache(url, bitmap);

        if (viewRef != null)
        {
            ImageView imageView = viewRef.get();
            LoadTask task = ImageLoader.getLoadTask(imageView);
            // Change bitmap only if this process is still associated with it
            if ((this == task) || owner.loadMode != LoadMode.CORRECT)
            {
                if (owner.pending)
                {
                    imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                else
                {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
