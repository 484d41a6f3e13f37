/*
 * Click listener that closes the new magazine screen by finishing its activity.
 */
package com.bratevel.reader.ui;

import android.view.View;

final class NewMagCloseListener implements View.OnClickListener {

	NewMagCloseListener(NewMagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
	final NewMagActivity activity;
}
