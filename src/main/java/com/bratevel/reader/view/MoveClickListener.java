package com.bratevel.reader.view;

import android.view.View;
import android.widget.AdapterView;

import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util2.AppPaths;

final class MoveClickListener implements AdapterView.OnItemClickListener {
	final BookshelfBar bookshelf;

	MoveClickListener(BookshelfBar bookshelf) {
		super();
		this.bookshelf = bookshelf;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 自定义分类名
		String category = (String) parent.getItemAtPosition(position);
		// Each selected book gets the category through
		// setCustomType and is saved. exitEditMode then leaves edit mode before the target category is
		// loaded.
		for (BookDetail detail : AppPaths.selected) {
			detail.setCustomType(category);
			this.bookshelf.database.save(detail);
		}
		this.bookshelf.exitEditMode();
		this.bookshelf.loadCustomType(category);
		this.bookshelf.movePopup.dismiss();
	}
}
