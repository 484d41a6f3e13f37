package com.bratevel.reader.data;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/**
 * Stands on an ImageView while its image loads, so a later load can find and cancel the task.
 * Transparent: the loaded bitmap is set as the view's background and shows through it.
 */
final class AsyncDrawable extends ColorDrawable
{
    private final WeakReference<LoadTask> taskRef;

    AsyncDrawable(LoadTask task)
    {
        super(Color.TRANSPARENT);
        taskRef = new WeakReference<LoadTask>(task);
    }

    LoadTask getTask()
    {
        return taskRef.get();
    }
}
