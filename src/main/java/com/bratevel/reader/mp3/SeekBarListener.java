package com.bratevel.reader.mp3;

import android.widget.SeekBar;

/**
 * Seeks ActivityMp3Reader's player only when the user drags the bar. Updates from the progress
 * loop or completion arrive with fromUser false and cause no seek. Progress is in ms of the track.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityMp3Reader activity;

	SeekBarListener(ActivityMp3Reader mp3reader) {
		activity = mp3reader;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) activity.mediaPlayer.seekTo(progress);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
