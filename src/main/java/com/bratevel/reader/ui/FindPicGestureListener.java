/*
 * Turns horizontal flings on the picture view into gallery steps, keeping currentIndex and the
 * gallery selection in step.
 */
package com.bratevel.reader.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FindPicGestureListener extends GestureDetector.SimpleOnGestureListener {

	FindPicGestureListener(FindPicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		// A rightward speed above 500 moves back one picture, clamped at 0, so a fling of 800 from
		// index 0 stays at 0. Flings between -500 and 500 fall back to the default handling.
		if (velocityX > 500) {
			activity.currentIndex = Math.max(activity.currentIndex - 1, 0);
			activity.gallery.setSelection(activity.currentIndex);
			result = true;
		} else if (velocityX < -500) {
			activity.currentIndex = Math.min(activity.currentIndex + 1, activity.imageList.size() - 1);
			activity.gallery.setSelection(activity.currentIndex);
			result = true;
		} else {
			result = super.onFling(e1, e2, velocityX, velocityY);
		}
		return result;
	}
	final FindPicActivity activity;
}
