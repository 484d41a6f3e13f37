/*
 * At the end of a track, rewinds ActivityMp3Reader: the bar shows 1, the time shows 00:00, the
 * player seeks to 0, and pausePlayback resets the icon, loop and flag.
 */
package com.bratevel.reader.mp3;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final ActivityMp3Reader activity;

    CompletionListener(ActivityMp3Reader reader) {
        activity = reader;
    }

    public final void onCompletion(MediaPlayer player) {
        if (activity.mediaPlayer == null) return;
        activity.progressBar.setProgress(1);
        activity.timeView.setText(ActivityMp3Reader.formatTime(0));
        activity.mediaPlayer.seekTo(0);
        activity.pausePlayback();
    }

}
