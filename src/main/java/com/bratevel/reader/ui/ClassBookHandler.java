/*
 * Applies background results to the class book screen on the UI thread, chosen by message code.
 * Codes 1 and 2 carry a ResultBundle from ClassBookLoadThread that replaces or extends the book
 * list. Code 3 carries the subject list from ClassBookCategoryThread, and code 0 marks a failed
 * load from either thread. Codes 5 to 7 report download lookups. setLoading(true) follows every
 * failed or empty result, and setLoading(false) is called only after a successful append.
 */
package com.bratevel.reader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratevel.reader.model.AccountInfo;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.model.ResultBundle;

import java.util.ArrayList;

final class ClassBookHandler extends Handler {

	ClassBookHandler(ClassBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.setLoading(true);
			activity.loadingBar.setVisibility(View.INVISIBLE);
			break;
		case 1:
			activity.hideLoading();
			if (msg.obj != null) {
				ResultBundle rb = (ResultBundle) msg.obj;
				activity.books = rb.getItems();
				activity.classBookAdapter.setItems(activity.books);
				activity.nextUrl = rb.getNextUrl();
				if (activity.books == null || activity.books.size() == 0)
					activity.setLoading(true);
			} else {
				activity.setLoading(true);
			}
			break;
		// Appending assumes activity.books was already set by a code 1 message. The next page URL
		// advances only when new items arrive.
		case 2:
			if (msg.obj != null) {
				ResultBundle rb = (ResultBundle) msg.obj;
				if (rb.getItems() != null) {
					ArrayList items = rb.getItems();
					if (items != null && items.size() != 0) {
						activity.books.addAll(items);
						activity.nextUrl = rb.getNextUrl();
						activity.setLoading(false);
						activity.classBookAdapter.notifyDataSetChanged();
					} else {
						activity.setLoading(true);
					}
				} else {
					activity.setLoading(true);
				}
			} else {
				activity.dismissLoading();
				activity.setLoading(true);
			}
			break;
		// The selection is reset to -1, so no subject is highlighted until one is clicked.
		case 3:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			if (msg.obj != null) {
				activity.subjectList = (ArrayList<AccountInfo>) msg.obj;
				// update subject list
				activity.subjectLayout.setVisibility(View.VISIBLE);
				activity.subjectAdapter.setItems(activity.subjectList);
				activity.subjectAdapter.setSelectedPosition(-1);
				activity.subjectAdapter.notifyDataSetChanged();
				activity.subjectListView.setOnItemClickListener(new ClassBookItemClickListener(this));
			}
			break;
		case 5:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.showToast("服务器无响应");
			break;
		// Code 6 carries a BookDetail. An error message is shown as a toast; otherwise the
		// download starts.
		case 6:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			BookDetail rb = (BookDetail) msg.obj;
			if (rb.getErrorMsg() != null) {
				activity.showToast(rb.getErrorMsg().toString());
			} else {
				ClassBookActivity.startDownload(activity, rb);
			}
			break;
		case 7:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.showToast(msg.obj.toString());
			break;
		}
	}
	final ClassBookActivity activity;
}
