/*
 * Dialog button handler that shows the activity's progress dialog, makes the fixed page index the
 * activity's current page and loads that page.
 */
package com.bratevel.reader.pdf;

import android.content.DialogInterface;

final class DialogPageJumpListener implements DialogInterface.OnClickListener {
	private final int pageIndex;
	final PdfReaderActivity activity;

	DialogPageJumpListener(PdfReaderActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.show();
		activity.currentPage = pageIndex;
		activity.loadPage(activity.currentPage);
	}
}
