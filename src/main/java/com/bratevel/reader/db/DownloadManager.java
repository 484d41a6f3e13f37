/*
 * Runs a single-slot download queue over the shared AppPaths.entries list. startPending picks the
 * first entry still marked started, and startDownload checks free external storage before
 * launching one DownloadThread. The thread calls back here when it ends. On completion the item is
 * saved through DownloadStore, handed to the ItemCallback, and the next pending entry is started.
 * On failure the item is restarted until a retry count runs out. downloadThread and currentItem
 * are the shared state, and a null or cancelled thread counts as idle.
 */
package com.bratevel.reader.db;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.sync.DownloadListener;
import com.bratevel.reader.sync.DownloadThread;
import com.bratevel.reader.util.ScreenMetrics;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.util.List;

public final class DownloadManager implements DownloadListener {
    /**
     * The one shared instance; getInstance keeps the context of its first caller.
     */
    public static DownloadManager instance;

    private DownloadThread downloadThread = null;
    private ItemCallback listener;
    private Context context;
    private BookDetail currentItem;
    private DownloadStore store;
    /**
     * Static, so consecutive failures are counted across calls; startPending and the give-up
     * branch reset it to zero.
     */
    private static int retryCount = 0;

    private DownloadManager(Context context) {
        this.context = context;
        store = new DownloadStore(context);
    }

    public synchronized static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * Reached from onDownloadComplete, this runs on the download thread, so the half-second pause
     * delays that thread. Clearing downloadThread makes isIdle true so startDownload accepts the
     * pick. Only the first started entry is tried, and any exception stops every item.
     */
    private void startPending() {
        if (AppPaths.entries.size() > 0) {
            try {
                Thread.sleep(500);
                downloadThread = null;
                retryCount = 0;
                for (BookDetail item : (List<BookDetail>) AppPaths.entries) {
                    if (item.isStart()) {
                        startDownload(item);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopAll();
            }
        }
    }

    public synchronized void addTask(BookDetail item) {
        AppPaths.entries.add(item);
    }

    public void setListener(ItemCallback callback) {
        listener = callback;
    }

    public boolean isIdle() {
        // DownloadThread sets its cancelled flag at the end of run, so a finished thread also
        // counts as idle.
        return downloadThread == null ? true : downloadThread.isCancelled();
    }

    /**
     * Cancels the running thread, saves its item's current progress, then starts the next pending
     * entry; with no thread it only starts the next entry.
     */
    public void finishCurrent() {
        if (downloadThread != null) {
            downloadThread.cancel();
            currentItem = downloadThread.getItem();
            store.save(currentItem);
            downloadThread = null;
        }
        startPending();
    }

    public synchronized void removeTask(BookDetail item) {
        AppPaths.entries.remove(item);
    }

    /**
     * Every entry is unmarked and its error flag cleared, so startPending finds nothing to start
     * until resumeAll marks them again.
     */
    public void stopAll() {
        if (downloadThread != null) {
            downloadThread.cancel();
        }

        for (BookDetail item : (List<BookDetail>) AppPaths.entries) {
            item.setStart(false);
            item.setErrorFlag(null);
        }
        downloadThread = null;
    }

    public boolean isCurrent(BookDetail item) {
        return downloadThread != null && item == downloadThread.getItem();
    }

    public void resumeAll() {
        for (BookDetail item : (List<BookDetail>) AppPaths.entries) {
            item.setStart(true);
        }

        if (isIdle()) {
            startPending();
        }
    }

    /**
     * Does nothing while a download is active. When no thread gets launched (null item, no room,
     * or a folder that cannot be made), finishCurrent moves on to the next pending entry.
     */
    public void startDownload(BookDetail item) {
        if (isIdle()) {
            boolean started = false;
            if (item != null) {
                new ScreenMetrics();
                long spare = 0;
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File path = Environment.getExternalStorageDirectory();
                    StatFs fs = new StatFs(path.getPath());
                    long blocks = fs.getBlockSize();
                    long avail = fs.getAvailableBlocks();
                    // Free bytes on external storage; this stays 0 when storage is not mounted,
                    // which fails the check below.
                    spare = blocks * avail;
                }
                // At least 100,000,000 bytes must remain after the file. With 500,000,000 free and
                // a 450,000,000-byte file, 50,000,000 is left, so the toast is shown and every
                // entry is stopped.
                if (spare - Long.parseLong(item.getWebFileSize()) >= 100000000) {
                    if (AppPaths.createMagDir(item.getId()) && downloadThread == null) {
                        downloadThread = new DownloadThread(context, item);
                        downloadThread.setListener(this);
                        downloadThread.start();
                        started = true;
                    } else if (downloadThread == null) {
                        // Its folder cannot be made: the item is paused, so startPending does not
                        // pick it again at once.
                        item.setStart(false);
                    }
                } else {
                    Toast.makeText(context, "磁盘空间不足", Toast.LENGTH_SHORT).show();
                    stopAll();
                }
            }

            if (!started) {
                finishCurrent();
            }
        }
    }

    @Override
    public void onDownloadComplete() {
        // Called from the download thread once every part is in place; the item is marked finished
        // with status "0", progress 100 and the download time before saving.
        currentItem = downloadThread.getItem();
        currentItem.setDownDate(System.currentTimeMillis() + "");
        currentItem.setStatus("0");
        currentItem.setMagProgress("100");
        if (store.save(currentItem) && listener != null) {
            listener.onItemReady(currentItem);
        }
        // A finished item is not picked again while the listener's removal is pending.
        currentItem.setStart(false);

        startPending();
    }

    @Override
    public void onDownloadFailed() {
        if (downloadThread != null) {
            currentItem = downloadThread.getItem();
        }
        // Failures 1 to 9 restart the same item; the tenth flags it with error "1", unmarks it and
        // moves on to the next entry.
        retryCount++;
        if (retryCount < 10) {
            downloadThread = null;
            startDownload(currentItem);
        } else {
            currentItem.setStart(false);
            if (currentItem != null) {
                currentItem.setErrorFlag("1");
            }
            finishCurrent();
            retryCount = 0;
        }
    }
}
