package com.bratevel.reader.ui;

import android.content.Intent;

import com.bratevel.reader.epub.EpubReaderActivity;

import java.io.File;

/**
 * Unzips the epub on this background thread, then opens the reader on the unpacked folder.
 */
final class EpubOpenThread extends Thread {
    final MainActivity activity;
    private final String unzipPath;
	private final String epubId;
	private final String epubTitle;
	private final String epubPath;

	EpubOpenThread(MainActivity mainActivity, String epubPath, String unzipPath, String epubId, String epubTitle) {
        this.activity = mainActivity;
        this.epubPath = epubPath;
        this.unzipPath = unzipPath;
        this.epubId = epubId;
        this.epubTitle = epubTitle;
    }

    @Override
    public final void run() {
        try {
        	activity.zipHelper.unzip(new File(this.epubPath), new File(this.unzipPath));
			
			Intent intent = new Intent(activity, EpubReaderActivity.class);
			intent.putExtra("epub_id", this.epubId);
			intent.putExtra("epub_title", this.epubTitle);
			intent.putExtra("epub_unzip", this.unzipPath);
			
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
            // Message 14 with a text also tells the user the book could not be opened.
            activity.uiHandler.obtainMessage(14, "文件无法打开").sendToTarget();
            return;
        }
        // Message 14 is sent after a successful launch too, so the UI hears back either way.
        activity.uiHandler.sendEmptyMessage(14);
    }
}
