/*
 * Fetches the magazine's other periods off the UI thread and writes the result straight into
 * activity.periodList. It then posts message 0, or message 1 if the fetch returned null.
 */
package com.bratevel.reader.ui;

import com.bratevel.reader.util.ContentRepository;

final class MagazineDetailLoadThread extends Thread {

	public MagazineDetailLoadThread(MagazineDetailActivity activity) {
		this.activity = activity;
		api = new ContentRepository(activity);
	}

	@Override
	public final void run() {
		String url;
		String id;
		// A tagIndex of 0 lists older issues by sort id; any other value lists them by tag id.
		if (activity.tagIndex == 0) {
			url = "http://iphone.magazines.example/app_hz_new/api2_app.php?act=getoldmaglist&s_id=";
			id = activity.detailBean.getSortId();
		} else {
			url = "http://iphone.magazines.example/app_hz_new/api2_app.php?act=getsoundtaglist&tag_id=";
			id = activity.detailBean.getTagId();
		}
		activity.periodList = api.getTagMagazines(url, id);
		if (activity.periodList == null) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.obtainMessage(0).sendToTarget();
		}
	}

	private ContentRepository api;
	final MagazineDetailActivity activity;
}
