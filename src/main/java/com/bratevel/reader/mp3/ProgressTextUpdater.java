/*
 * Writes one captured position, formatted as mm:ss, into ActivityMp3Reader's time label;
 * ProgressUpdater creates one for each tick.
 */
package com.bratevel.reader.mp3;

final class ProgressTextUpdater implements Runnable {

    final ProgressUpdater updater;

    private final int position;

    ProgressTextUpdater(ProgressUpdater progressUpdater, int position) {
        updater = progressUpdater;
        this.position = position;
    }

    public final void run() {
        // The loop already runs on the main thread, so runOnUiThread runs this at once.
        updater.reader.timeView.setText(ActivityMp3Reader
            .formatTime(position));
    }

}
