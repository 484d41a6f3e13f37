/*
 * Click listener that closes the class book screen by finishing its activity.
 */
package com.bratevel.reader.ui;

import android.view.View;

final class ClassBookCloseListener implements View.OnClickListener {

	ClassBookCloseListener(ClassBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	final ClassBookActivity activity;
}
