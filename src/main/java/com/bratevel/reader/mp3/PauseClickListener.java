/*
 * Pauses ReaderMp3's player if it is playing and cancels the pending progress loop, so a later
 * play resumes from the same position.
 */
package com.bratevel.reader.mp3;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
    final ReaderMp3 activity;

    PauseClickListener(ReaderMp3 reader) {
        activity = reader;
    }

    public final void onClick(View view) {
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
            activity.mediaPlayer.pause();
        activity.handler.removeCallbacks(activity.progressUpdater);
    }

}
