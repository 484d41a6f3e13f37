/*
 * Asks for confirmation before removing a book from the shelf. A click opens a ConfirmDialog
 * titled with the book's title and hands the removal to DeleteConfirmCallback, which reaches the
 * shelf adapter through this listener's adapter field.
 */
package com.bratevel.reader.adapter;

import android.view.View;

import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.view.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {

	final BookshelfAdapter adapter;
	private final BookDetail book;

	DeleteClickListener(BookshelfAdapter adapter, final BookDetail book) {
		this.adapter = adapter;
		this.book = book;
	}

	@Override
	public final void onClick(final View v) {
		ConfirmDialog c = new ConfirmDialog(v.getContext());
		// The dialog title quotes the book's title.
		c.setTitle("确定删除《" + book.getTitle() + "》吗？");
		c.setListener(new DeleteConfirmCallback(this, book));
		c.show();
	}
}
