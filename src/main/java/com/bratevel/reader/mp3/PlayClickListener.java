/*
 * Starts ReaderMp3's player and posts the progress loop only when it is not already playing, so a
 * click during playback adds no second loop.
 */
package com.bratevel.reader.mp3;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

    final ReaderMp3 activity;

    PlayClickListener(ReaderMp3 reader) {
        activity = reader;
    }

    public final void onClick(View view) {

        if (activity.mediaPlayer == null) return;
        if (activity.mediaPlayer != null && !activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.start();
            activity.handler.post(activity.progressUpdater);
        }

    }

}
