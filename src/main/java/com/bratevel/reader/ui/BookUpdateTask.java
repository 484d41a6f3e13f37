/*
 * Runnable that takes a book's task out of the activity's repository, then removes the book from
 * the download view and refreshes the shelf for it, skipping whichever of those views is still
 * null.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.model.BookDetail;

final class BookUpdateTask implements Runnable {
    final MainResultListener owner;
private final BookDetail book;

    BookUpdateTask(final MainResultListener mainActivity, BookDetail book) {
        this.owner = mainActivity;
        this.book = book;
    }

    @Override
    public final void run() {
    	owner.activity.bookRepository.removeTask(book);
        if (owner.activity.downloadView != null) {
        	owner.activity.downloadView.removeBook(book);
        }
        if (owner.activity.shelfView != null) {
        	owner.activity.shelfView.refreshForBook(book);
        }
    }
}
