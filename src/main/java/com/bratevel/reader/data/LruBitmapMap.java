/*
 * Access-ordered map that serves as ImageLoader's hard bitmap cache, capped at ten entries. After
 * each put, once the size passes ten, the least recently accessed entry is demoted into the shared
 * soft-reference cache and removed.
 */
package com.bratevel.reader.data;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap<String, Bitmap>
{
    final ImageLoader owner;

    LruBitmapMap(ImageLoader loader)
    {
        super(5, 0.75f, true);
        owner = loader;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
    {
        if (size() > 10)
        {
            ImageLoader.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(
                    eldest.getValue()));
            return true;
        }
        else
        {
            return false;
        }
    }
}
