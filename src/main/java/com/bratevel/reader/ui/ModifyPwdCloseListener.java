/*
 * Click listener that closes the password change screen by finishing its activity.
 */
package com.bratevel.reader.ui;

import android.view.View;

final class ModifyPwdCloseListener implements View.OnClickListener {

	ModifyPwdCloseListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	final ModifyPwdActivity activity;
}
