/*
 * Carries out a confirmed download deletion, reading the adapter and the item from the
 * DownloadDeleteClickListener that opened the dialog.
 */
package com.bratevel.reader.adapter;

import android.widget.Toast;

import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;
import com.bratevel.reader.view.PanelCallback;

/**
 * The deletion runs from onConfirm, and onCancel does nothing.
 */
final class DeleteConfirmListener implements PanelCallback {
	final DownloadDeleteClickListener holder;

	DeleteConfirmListener(DownloadDeleteClickListener holder2) {
		this.holder = holder2;
	}

	@Override
	public final void onConfirm() {
		// Proceeds only if the store reports the record deleted. The item is then unqueued and, if
		// it is the current transfer, that transfer is finished. Only after that is the item
		// removed from the manager, the adapter and the disk.
		if (holder.adapter.dao.delete(holder.download)) {
			holder.download.setStart(false);
			if (holder.adapter.store.isCurrent(holder.download)) {
				holder.adapter.store.finishCurrent();
			}
			holder.adapter.store.removeTask(holder.download);
			holder.adapter.remove(holder.download);
			// The folder path is the mag root with the item id appended directly; no separator is
			// added here.
			FileUtils.deleteDirectory(new StringBuilder(String.valueOf(
					AppPaths.getMagRootDir())).append(
					holder.download.getId()).toString());
			Toast.makeText(holder.adapter.getContext(), "删除成功",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onCancel() {
	}
}
