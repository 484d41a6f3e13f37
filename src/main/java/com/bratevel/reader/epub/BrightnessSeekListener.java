/*
 * Sets the reading window's brightness from a seek bar. While dragging, values below 5 are pushed
 * back up to 5. The brightness is written only when the finger lifts.
 */
package com.bratevel.reader.epub;

import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final ToolView toolView;

    BrightnessSeekListener(ToolView toolView) {
        this.toolView = toolView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The floor of 5 keeps the brightness above zero. setProgress(5) fires this callback again
        // with 5, which passes the check.
        if (progress < 5) {
            seekBar.setProgress(5);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        final WindowManager.LayoutParams layoutParams = toolView.book.getActivity().getWindow().getAttributes();
        // screenBrightness takes 0 to 1. For example, progress 255 gives 1.0 and 5 gives about
        // 0.02.
        layoutParams.screenBrightness = seekBar.getProgress() / 255.0F;
        toolView.book.getActivity().getWindow().setAttributes(layoutParams);
    }
}
