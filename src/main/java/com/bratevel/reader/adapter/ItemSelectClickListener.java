/*
 * Handles a tap on a bookshelf item in one of two ways, depending on the adapter's edit mode. In
 * edit mode it toggles the book in the shared AppPaths.selected collection, swaps the row's
 * selected and unselected icons, and reports the selection count to the adapter's callback.
 * Otherwise it sends the book to a callback opener chosen by its magType and, for some types, by
 * its file extension.
 */
package com.bratevel.reader.adapter;

import android.view.View;

import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;

final class ItemSelectClickListener implements View.OnClickListener {
	final BookshelfAdapter adapter;

	private final BookDetail book;
	private final ItemViewHolder holder;

	ItemSelectClickListener(BookshelfAdapter adapter, final BookDetail book, final ItemViewHolder holder) {
		this.adapter = adapter;
		this.book = book;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		if (this.adapter.isEditMode()) {
			// Toggle selection of this book
			if (AppPaths.selected.contains(book)) {
				AppPaths.selected.remove(book);
				holder.selectedIconView.setVisibility(View.GONE);
				holder.unselectedIconView.setVisibility(View.VISIBLE);
			} else {
				AppPaths.selected.add(book);
				holder.selectedIconView.setVisibility(View.VISIBLE);
				holder.unselectedIconView.setVisibility(View.GONE);
			}

			// Example: selecting a second book makes the size 2, so the callback gets true and the
			// string "2"; removing the last one sends false and a null count.
			if (AppPaths.selected.size() > 0) {
				this.adapter.callback.setSelectionActive(true);
				this.adapter.callback.setSelectionCount("" + AppPaths.selected.size());
			} else {
				this.adapter.callback.setSelectionActive(false);
				this.adapter.callback.setSelectionCount((String) null);
			}
		} else {
			// Open the book according to its type and file extension
			String magType = book.getMagType();
			// A null magType, or one not listed below, makes the click do nothing.
			if (magType != null) {
				// "magazine" and "book" items open directly, without looking at the file name.
				if (magType.equals("magazine") || book.getMagType().equals("book")) {
					this.adapter.callback.openBook(book);
				} else if (magType.equals("d_book") || magType.equals("class") || magType.equals("sp")) {
					// These types are routed by file extension; the checks ignore case.
					String suffix = AppPaths.getFileExtension(book.getFileName());
					if (suffix.equalsIgnoreCase("pdf")) {
						this.adapter.callback.openBook(book);
					} else if (suffix.equalsIgnoreCase("mp4") || suffix.equalsIgnoreCase("mov")
							|| suffix.equalsIgnoreCase("3gp")) {
						// Example: a "class" item whose extension comes back as "MOV" plays as
						// video, because these comparisons ignore case.
						this.adapter.callback.playVideo(book);
					} else {
						// Any other extension goes to the generic file opener.
						this.adapter.callback.openOtherFile(book);
					}
				} else if (magType.equals("magazine_epub")) {
					this.adapter.callback.openEpubMagazine(book);
				} else if (magType.equals("article_mag")) {
					this.adapter.callback.openArticleMagazine(book);
				} else if (magType.equals("mp3")) {
					this.adapter.callback.playAudio(book);
				}
			}
		}
	}
}
