/*
 * Runnable that makes the ControlLayout's pages visible by calling setPagesVisible(true) when it
 * runs.
 */
package com.bratevel.reader.epub;

final class ShowControlsTask implements Runnable {
    final ControlLayout controlLayout;
    ShowControlsTask(ControlLayout controlLayout) {
        this.controlLayout = controlLayout;
    }

    @Override
    public final void run() {
        this.controlLayout.setPagesVisible(true);
    }
}
