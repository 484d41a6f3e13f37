package com.bratevel.reader.mp3;

import android.view.View;

import com.bratevel.reader.util2.AppPaths;

import java.io.IOException;

final class StopClickListener implements View.OnClickListener {
    final ReaderMp3 activity;

    StopClickListener(ReaderMp3 reader) {
        activity = reader;
    }

    public final void onClick(View view) {
        // Playing or paused, the player is stopped and rewound.
        if (activity.mediaPlayer != null) {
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
                // The file can no longer be played: the screen closes, as on a failed open.
                AppPaths.showToast(activity.getApplicationContext(), "文件无法播放");
                activity.returnToMain();
            }
        }
        activity.handler.removeCallbacks(activity.progressUpdater);
    }

}
