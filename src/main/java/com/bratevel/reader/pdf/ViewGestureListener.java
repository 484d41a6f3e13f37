/*
 * Turns gestures on a VerShowView into reader actions: a double tap toggles zoom, a confirmed
 * single tap toggles the bars, and a horizontal fling turns the page through viewCallback unless
 * the view is zoomed, in which case the fling is not consumed.
 */
package com.bratevel.reader.pdf;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VerShowView view;

	private ViewGestureListener(VerShowView view) {
		super();
		this.view = view;
	}

	ViewGestureListener(VerShowView view, byte unused) {
		this(view);
	}

	public final boolean onDoubleTap(MotionEvent motionevent) {
		VerShowView.toggleZoom(view);
		return true;
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		boolean ret;
		if (view.zoomed) {
			ret = false;
		} else {
			ret = true;
			// A fling needs both a travel over 150 px and a speed over 150 px/s; for example a
			// drag from x 400 to x 200 at 600 px/s moves 200 px left and calls nextPage.
			if (motionevent.getX() - motionevent1.getX() > 150.0F && Math.abs(f) > 150.0F) {
				view.viewCallback.nextPage();
			} else if (motionevent1.getX() - motionevent.getX() > 150.0F && Math.abs(f) > 150.0F) {
				view.viewCallback.prevPage();
			} else {
				ret = super.onFling(motionevent, motionevent1, f, f1);
			}
		}
		return ret;
	}

	public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
		view.viewCallback.toggleBars();
		return true;
	}

}
