/*
 * Handles the four ActivityMp3Reader buttons by view id: jump 10 s back, jump 10 s forward, toggle
 * play and pause, and close.
 */
package com.bratevel.reader.mp3;

import android.view.View;

import com.bratevel.mobileforhznew.reader.R;

final class ControlClickListener implements View.OnClickListener {

	final ActivityMp3Reader activity;

	ControlClickListener(ActivityMp3Reader reader) {
		activity = reader;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_mp3_main_iv_pre:
			// The position comes from the bar, which the progress loop refreshes every 300 ms, so
			// it can trail the player slightly.
			int progress = activity.progressBar.getProgress();
			// Example: at 4000 ms, max(1, -6000) gives 1, so rewinding never goes below 1 ms.
			progress = Math.max(1, progress - 10000);
			activity.mediaPlayer.seekTo(progress);
			break;

		case R.id.activity_mp3_main_iv_next:
			int progress1 = activity.progressBar.getProgress();
			progress1 = progress1 + 10000;
			// Capped at the bar max, the duration: at 118000 of 120000 ms, 128000 becomes 120000.
			progress1 = Math.min(activity.progressBar.getMax(), progress1);
			activity.mediaPlayer.seekTo(progress1);
			break;

		case R.id.activity_mp3_main_iv_start:
			if (activity.playing) {
				activity.pausePlayback();
			} else {
				if (activity.mediaPlayer == null) return;
				// The loop is posted only when playback actually starts, so a click does not add a
				// second loop.
				if (activity.mediaPlayer != null
						&& !activity.mediaPlayer.isPlaying()) {
					activity.mediaPlayer.start();
					activity.handler.post(activity.progressUpdater);
				}
				activity.playButton.setImageResource(R.drawable.ic_pause);
				activity.playing = true;
			}
			break;

		case R.id.topbar_iv_back:
			activity.closeReader();
			break;
		default:
			break;
		}
	}

}
