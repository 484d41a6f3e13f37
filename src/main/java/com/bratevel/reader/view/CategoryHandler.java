/*
 * Shows and dismisses CategoryBar's progress dialog by message: what 0 creates the dialog once and
 * shows it unless already showing, what 1 dismisses it if it exists, other values are ignored.
 */
package com.bratevel.reader.view;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class CategoryHandler extends Handler {
	final CategoryBar categoryBar;

	CategoryHandler(CategoryBar categoryBar) {
		super();
		this.categoryBar = categoryBar;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.categoryBar.progressDialog == null) {
				this.categoryBar.progressDialog = new ProgressDialog(this.categoryBar.context);
				this.categoryBar.progressDialog.setMessage("请稍等...");
			}
			if (!this.categoryBar.progressDialog.isShowing()) {
				this.categoryBar.progressDialog.show();
			}
			break;
		case 1:
			if (this.categoryBar.progressDialog != null) {
				this.categoryBar.progressDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
