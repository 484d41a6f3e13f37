/*
 * While ActivityMp3Reader plays, reads the player position, moves the seek bar there and passes
 * the same value to ProgressTextUpdater for the time label.
 */
package com.bratevel.reader.mp3;

/**
 * mp3播放时的 进度条更新
 */
final class ProgressUpdater implements Runnable {
    final ActivityMp3Reader reader;

    ProgressUpdater(ActivityMp3Reader reader1) {
        reader = reader1;
    }

    public final void run() {
        if (reader.mediaPlayer == null)
            return;
        int progress = reader.mediaPlayer.getCurrentPosition();
        reader.progressBar.setProgress(progress);

        reader.runOnUiThread(new ProgressTextUpdater(this, progress));

        // Reposts the activity's shared instance after 300 ms, so removeCallbacks(progressUpdater)
        // can end the loop.
        reader.handler.postDelayed(reader.progressUpdater, 300);
    }

}
