/*
 * Loads bitmaps for ImageViews from a local file path, downloading the URL into that path when
 * needed, and caches them by URL in two tiers: a ten-entry LRU map of hard references, and a
 * static soft-reference map that receives entries evicted from it. display checks the caches
 * first, then either decodes on the calling thread or starts a LoadTask, in CORRECT mode tagging
 * the view with an AsyncDrawable so later requests can cancel or reuse it. Each display call with
 * a usable URL restarts a ten-second timer that empties both caches.
 */
package com.bratevel.reader.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bratevel.reader.util2.FileUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader
{
    /**
     * Shared by every ImageLoader instance, so clearCache on one loader drops soft entries for
     * all; it is a concurrent map, so it is used without locking.
     */
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
            5);
    LoadMode loadMode = LoadMode.CORRECT;
    /**
     * Set on each display call; LoadTask reads it to put its result on the view's background
     * instead of its image.
     */
    boolean pending;
    /**
     * LoadTask checks this before decoding; when set, the task cancels itself and yields no
     * bitmap.
     */
    boolean cancelled = false;
    private final HashMap<String, Bitmap> memCache;
    private final Handler handler;
    private final Runnable clearRunnable;
    private boolean usePurgeable;

    public ImageLoader()
    {
        memCache = new LruBitmapMap(this);
        handler = new Handler();
        clearRunnable = new ClearCacheRunnable(this);
    }

    private Bitmap getFromCache(String url)
    {
        Bitmap cached;
        // First try the hard reference cache
        synchronized (memCache)
        {
            cached = memCache.get(url);

            if (cached != null)
            {
                // Bitmap found in hard cache
                // Move element to first position, so that it is removed last
                memCache.remove(url);
                memCache.put(url, cached);
                return cached;
            }
        }

        // Then try the soft reference cache
        SoftReference<Bitmap> softRef = softCache.get(url);
        if (softRef != null)
        {
            cached = softRef.get();
            if (cached != null)
            {
                return cached;
            }
            // Soft reference has been Garbage Collected
            softCache.remove(url);
        }

        return null;
    }

    /**
     * Null results, such as from cancelled or failed loads, are not cached.
     */
    void putInCache(String url, Bitmap result)
    {
        if (result != null)
        {
            synchronized (memCache)
            {
                memCache.put(url, result);
            }
        }
    }

    /**
     * Returns false only when the view is already bound to a task for the same URL, telling the
     * caller not to start another. A task for another URL, or one that has not yet recorded its
     * URL, is cancelled and true is returned.
     */
    private static boolean cancelPotentialLoad(String url, ImageView imageView)
    {
        LoadTask task = getLoadTask(imageView);

        if (task != null)
        {
            if (task.url == null || !task.url.equals(url))
            {
                // Cancel previous task

                task.cancel(true);
            }
            else
            {
                // The same URL is already being downloaded
                return false;
            }
        }

        return true;
    }

    /**
     * Finds a task only when the view's drawable is an AsyncDrawable, which display sets only in
     * CORRECT mode; a null view gives null.
     */
    static LoadTask getLoadTask(ImageView imageView)
    {
        if (imageView != null)
        {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable)
            {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getTask();
            }
        }

        return null;
    }
   /**
    * Decodes the file at local if it exists; if it is missing or fails to decode, downloads url to
    * local and decodes again, so the result can still be null. This blocks on disk and network:
    * LoadTask calls it on its background thread, while NO_ASYNC_TASK mode calls it on display's
    * thread.
    */
   final Bitmap decodeBitmap(String url,String local)
   {
	   Bitmap bitmap = null;
		File file = new File(local);
		if(file.exists())
		{
			// Purgeable mode decodes to RGB_565 with purgeable, input-shareable pixels to cut
			// memory use.
			if (usePurgeable)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeFile(local,options);
			}
			else 
			{
				bitmap = BitmapFactory.decodeFile(local);
			}
		}
		if (null == bitmap)
		{
			FileUtils f = new FileUtils();
			f.downloadFile(url,local);
			
			if (usePurgeable)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeFile(local,options);
			}
			else
			{
				bitmap = BitmapFactory.decodeFile(local);
			}
			
		}
		return bitmap;
   }

    public final void enablePurgeable()
    {
        usePurgeable = true;
    }

    public final void display(String url, String local, ImageView imageView, Drawable progressDrawable)
    {
        pending = true;
        if (null != progressDrawable)
        {
            imageView.setBackgroundDrawable(progressDrawable);
        }

        // URLs shorter than 10 characters are treated as absent: the image is cleared and nothing
        // is loaded or cached.
        if (url == null || url.length() < 10)
        {
            imageView.setImageDrawable(null);
            return;
        }

        // Start/Reset clear runnable
        handler.removeCallbacks(clearRunnable);
        handler.postDelayed(clearRunnable, 10000L);

        // Check in cache
        Bitmap bitmap = getFromCache(url);
        if (bitmap == null)
        {
            if (url == null)
            {
                imageView.setImageDrawable(null);
            }
            else
            {
                boolean cancel = cancelPotentialLoad(url, imageView);
                if (!cancel)
                {
                    return;
                }

                // NO_ASYNC_TASK decodes inline and sets the image. NO_DOWNLOADED_DRAWABLE starts a
                // task without tagging the view, so a later request cannot find it to cancel or
                // reuse it. CORRECT tags the view before executing, so the task can find itself
                // there on completion.
                switch (loadMode)
                {
                    case NO_ASYNC_TASK:
                        bitmap = this.decodeBitmap(url,local);
                        putInCache(url, bitmap);
                        imageView.setImageBitmap(bitmap);
                        break;

                    case NO_DOWNLOADED_DRAWABLE:
                        imageView.setMinimumHeight(156);
                        new LoadTask(this,imageView).execute(url, local);
                        break;

                    case CORRECT:
                        LoadTask task = new LoadTask(this,imageView);
                        AsyncDrawable asyncDrawable = new AsyncDrawable( task);
                        imageView.setImageDrawable(asyncDrawable);
                        task.execute(url, local);
                        break;
                }
            }
        }
        else
        {
            // A cache hit still cancels a task for a different URL bound to this view; the bitmap
            // goes on the background, the same place LoadTask uses while pending is set.
            cancelPotentialLoad(url, imageView);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
    public final void clearCache()
    {
        memCache.clear();
        softCache.clear();
    }

}
