/*
 * Dialog button handler that shows the progress dialog and reloads the activity's current page
 * without changing it.
 */
package com.bratevel.reader.pdf;

import android.content.DialogInterface;

final class DialogReloadListener implements DialogInterface.OnClickListener {
	final PdfReaderActivity activity;

	DialogReloadListener(PdfReaderActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.show();
		activity.loadPage(activity.currentPage);
	}
}
