/*
 * Click listener that closes the given MajorListActivity by calling finish, whatever view was
 * clicked.
 */
package com.bratevel.reader.ui;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final MajorListActivity activity;
	
	FinishOnClickListener(MajorListActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
        activity.finish();
    }
}
