package com.bratevel.reader.mp3;

import android.view.View;

import java.io.IOException;

final class StopClickListener implements View.OnClickListener {
    final ReaderMp3 activity;

    StopClickListener(ReaderMp3 reader) {
        activity = reader;
    }

    public final void onClick(View view) {
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
            try {
                // After stop() the player must be prepared again before it can seek or start. It
                // is rewound to 0, so the next play starts from the beginning.
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.seekTo(0);
                activity.progressBar.setProgress(0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        activity.handler.removeCallbacks(activity.progressUpdater);
    }

}
