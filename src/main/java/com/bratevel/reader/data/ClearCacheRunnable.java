/*
 * Runnable that, when run, clears both bitmap caches of the ImageLoader passed at construction.
 */
package com.bratevel.reader.data;

final class ClearCacheRunnable implements Runnable
{
    final ImageLoader owner;

    ClearCacheRunnable(ImageLoader loader)
    {
        owner = loader;
    }

    @Override
    public final void run()
    {
        owner.clearCache();
    }
}
