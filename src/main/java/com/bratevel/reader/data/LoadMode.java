/*
 * Selects how ImageLoader.display loads a bitmap missing from cache.
 */
package com.bratevel.reader.data;

public enum LoadMode
{
    NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT
}
