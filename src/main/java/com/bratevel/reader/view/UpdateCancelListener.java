/*
 * Stops the loading frame animation when the update dialog is cancelled; a plain dismiss does not
 * call it.
 */
package com.bratevel.reader.view;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialog dialog;

	UpdateCancelListener(UpdateDialog dialog) {
	        this.dialog = dialog;
	 }

	   @Override
	   public final void onCancel(DialogInterface dialogInterface) {
	     if (dialog.loadingAnimation != null)
	    	 dialog.loadingAnimation.stop();
	   }
}
