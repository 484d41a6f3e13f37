/*
 * Shows or hides an image view's overlay on each confirmed single tap, so a double tap does not
 * toggle it. The tap counts as handled only when an overlay exists.
 */
package com.bratevel.reader.epub;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ImageTapListener extends GestureDetector.SimpleOnGestureListener {
    final MyImageView imageView;

    private ImageTapListener(final MyImageView imageView) {
        this.imageView = imageView;
    }

    ImageTapListener(final MyImageView imageView, byte ignored) {
        this(imageView);
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent e) {
        boolean handle = false;
        if (this.imageView.overlayView != null) {
            if (this.imageView.overlayView.getVisibility() == View.VISIBLE) {
                this.imageView.overlayView.setVisibility(View.INVISIBLE);
            } else {
                this.imageView.overlayView.setVisibility(View.VISIBLE);
            }
            handle = true;
        }
        // Returns false when there is no overlay, so the gesture detector reports the tap as not
        // consumed.
        return handle;
    }
}
