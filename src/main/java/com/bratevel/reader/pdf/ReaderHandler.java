/*
 * Main-thread handler for the codes the render thread posts. Codes 3 and 4 hand the full page
 * bitmap to the portrait or landscape view and stop the spinner. Codes 33 and 44 do the same for a
 * zoom tile. Any progress dialog that is showing is dismissed and rebuilt on the full-page codes.
 * Code 110 closes the activity's active menus.
 */
package com.bratevel.reader.pdf;

import android.os.Handler;
import android.os.Message;

public final class ReaderHandler extends Handler {
	final PdfReaderActivity activity;

	public ReaderHandler(PdfReaderActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			// Taken together, the two checks dismiss a showing dialog and build a fresh one
			// whether the page bitmap is null or not.
			if ((activity.pageBitmap == null) && 
					(activity.progressDialog != null) &&
					(activity.progressDialog.isShowing())){
				activity.progressDialog.dismiss();
				activity.buildProgressDialog();	
			}
			if ((activity.progressDialog != null) && 
					(activity.pageBitmap != null) && 
					(activity.progressDialog.isShowing())){
				activity.progressDialog.dismiss();//取消显示进度条
				activity.buildProgressDialog();
			}
			activity.verticalView.setPageBitmap(activity.pageBitmap);
			activity.overlayView.setLoading(false);
			break;
		case 4:
			if ((activity.pageBitmap == null) && 
					activity.progressDialog.isShowing()){
				activity.progressDialog.dismiss();
				activity.buildProgressDialog();
			}
			if ((activity.progressDialog != null) && 
					(activity.pageBitmap != null)){
				if (activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				activity.buildProgressDialog();
			}
			activity.horizontalView.setPageBitmap(activity.pageBitmap);
			activity.overlayView.setLoading(false);
			break;
		case 33:
			// 显示小图片
			activity.toastPPT();
			// The tile is applied only while the view is still zoomed. The field is then cleared
			// so a later message cannot apply the same tile again.
			if ((activity.thumbBitmap != null)&& 
					(activity.verticalView.isZoomed())) {
				activity.verticalView.setTileBitmap(activity.thumbBitmap);
				activity.thumbBitmap = null;
			};
			// While a page jump is pending the spinner stays on, and the full-page codes turn it
			// off when the page arrives.
			if (!activity.goToPending) 
				activity.overlayView.setLoading(false);
			break;
		case 44:
			activity.toastPPT();
			if ((activity.thumbBitmap != null) && 
					(activity.horizontalView.isZoomed())){
				activity.horizontalView.setTileBitmap(activity.thumbBitmap);
				activity.thumbBitmap = null;
			};
			if (!activity.goToPending){
				activity.overlayView.setLoading(false);
			};
			break;
		case 110:
			activity.closeActiveMenus();
			break;
		}
	}
}
