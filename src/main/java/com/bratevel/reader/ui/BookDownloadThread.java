/*
 * Background thread that deletes a book's download record through DownloadStore and, only when
 * that call returns true, removes the directory named by the book id under the magazine root;
 * message 15 goes to the UI handler either way.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

final class BookDownloadThread extends Thread {
	final MainActivity activity;
    private final BookDetail book;

    BookDownloadThread(MainActivity activity, BookDetail book) {
        super();
        this.activity = activity;
        this.book = book;
    }

    @Override
    public final void run() {
    	if (new DownloadStore(activity).delete(book)) {
            FileUtils.deleteDirectory(AppPaths.getMagRootDir() + book.getId());
        }
    	activity.uiHandler.sendEmptyMessage(15);
    }
}
