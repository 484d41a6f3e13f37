/*
 * Asks for confirmation before deleting a download. It shows a ConfirmDialog titled with the
 * item's title and hands the decision to a DeleteConfirmListener, which reads the adapter and the
 * item back from this object.
 */
package com.bratevel.reader.adapter;

import android.view.View;

import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.view.ConfirmDialog;

final class DownloadDeleteClickListener implements View.OnClickListener {
	BookDetail download;
	final DownloadAdapter adapter;

	public DownloadDeleteClickListener(DownloadAdapter adapter, BookDetail download) {
		super();
		this.adapter = adapter;
		this.download = download;
	}

	@Override
	public final void onClick(View v) {
		ConfirmDialog confirm = new ConfirmDialog(v.getContext());
		confirm.setTitle("确定删除《" + download.getTitle() + "》吗？");
		confirm.setListener(new DeleteConfirmListener(this));
		confirm.show();
	}
}
