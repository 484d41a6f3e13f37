/*
 * Fetches the sub-categories of the activity's current category off the UI thread and posts them
 * to the activity handler: message 0 if the fetch returns null, message 3 with the list otherwise.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.model.AccountInfo;

import java.util.ArrayList;

final class ClassBookCategoryThread extends Thread {

	public ClassBookCategoryThread(ClassBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ArrayList<AccountInfo> dataList = null;
		String parentId = "";
		// Only the part after the last underscore is sent, so "x_12" gives "12"; an id with no
		// underscore sends an empty string.
		int seperator = activity.parentId.lastIndexOf("_");
		if (seperator != -1) {
			parentId = activity.parentId.substring(seperator + 1);
		}
		String categoryId = "";
		int sep2 = activity.majorBean.getCategoryId().lastIndexOf("_");
		if (sep2 != -1) {
			categoryId = activity.majorBean.getCategoryId().substring(sep2 + 1);
		}
		dataList = activity.dataSource.getHzThCatalogs(parentId, categoryId);
		if (dataList == null) {
			activity.handler.sendEmptyMessage(0);
		} else {
			// An entry titled 全部 is put at index 0 with the major category's book and class URLs.
			AccountInfo allInfo = new AccountInfo();
			allInfo.setTitle("全部");
			allInfo.setBookUrl(activity.majorBean.getBookUrl());
			allInfo.setClassUrl(activity.majorBean.getClassUrl());
			dataList.add(0, allInfo);
			activity.handler.obtainMessage(3, dataList).sendToTarget();
		}
	}
	final ClassBookActivity activity;
}
