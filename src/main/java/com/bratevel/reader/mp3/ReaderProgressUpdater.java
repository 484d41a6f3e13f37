/*
 * Progress loop for ReaderMp3: moves the seek bar to the player position, logs each tick and
 * reposts the shared instance every 300 ms until a pause, stop or destroy removes it.
 */
package com.bratevel.reader.mp3;

import android.util.Log;

final class ReaderProgressUpdater implements Runnable {
	final ReaderMp3 activity;

	ReaderProgressUpdater(ReaderMp3 mp3) {
		activity = mp3;
	}

	public final void run() {
		if (activity.mediaPlayer == null) return;

		activity.progressBar.setProgress(activity.mediaPlayer
				.getCurrentPosition());
		activity.handler.postDelayed(activity.progressUpdater, 300L);

		Log.e("mg", "===> ok");
	}

}
