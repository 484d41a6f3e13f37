/*
 * Editor action handler for the page field: any action key asks the callback to jump to the typed
 * page, and returning false leaves default handling in place.
 */
package com.bratevel.reader.pdf;

import android.view.KeyEvent;
import android.widget.TextView;

final class PageInputActionListener implements TextView.OnEditorActionListener {
	final PdfTopBarView owner;
	PageInputActionListener(PdfTopBarView owner) {
		this.owner = owner;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		owner.callback.goToPage(owner.getInputPage());
		return false;
	}
}
