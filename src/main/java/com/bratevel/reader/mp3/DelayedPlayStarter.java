/*
 * Runs 500 ms after ActivityMp3Reader prepares its player and starts playback as the play button
 * does: it starts the player, posts the progress loop, shows the pause icon and sets the playing
 * flag.
 */
package com.bratevel.reader.mp3;

import com.bratevel.mobileforhznew.reader.R;

final class DelayedPlayStarter implements Runnable {
    final ActivityMp3Reader activity;

    DelayedPlayStarter(ActivityMp3Reader reader) {
        activity = reader;
    }

    public final void run() {
        if (activity.mediaPlayer == null) return;
        if (activity.mediaPlayer != null
            && !activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.start();
            activity.handler.post(activity.progressUpdater);
        }
        activity.playButton.setImageResource(R.drawable.ic_pause);
        activity.playing = true;
    }

}
