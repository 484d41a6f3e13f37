package com.bratevel.reader.mp3;

import android.widget.SeekBar;

/**
 * Seeks ReaderMp3's player only when the user drags the bar. Changes made by the progress loop
 * come with fromUser false and are ignored. Progress is a position in ms, because the bar max is
 * the duration.
 */
final class ReaderSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ReaderMp3 activity;

    ReaderSeekListener(ReaderMp3 reader) {
        activity = reader;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) activity.mediaPlayer.seekTo(progress);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
