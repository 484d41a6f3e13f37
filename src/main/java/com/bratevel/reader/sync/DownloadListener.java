/*
 * Callbacks a download thread makes when its item finishes or fails.
 */
package com.bratevel.reader.sync;

public interface DownloadListener {
    public abstract void onDownloadFailed();

    public abstract void onDownloadComplete();
}
