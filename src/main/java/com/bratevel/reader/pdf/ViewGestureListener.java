package com.bratevel.reader.pdf;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VerShowView view;

	ViewGestureListener(VerShowView view) {
		super();
		this.view = view;
	}

	public final boolean onDoubleTap(MotionEvent motionevent) {
		view.handleDoubleTap();
		return true;
	}

	/**
	 * While zoomed, flings are not consumed. Otherwise a horizontal travel over 150 px at over 150
	 * px/s turns the page.
	 */
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		boolean ret;
		if (view.isZoomed) {
			ret = false;
		} else {
			ret = true;
			// A finger moving leftward goes to the next page; rightward goes to the previous one.
			if (motionevent.getX() - motionevent1.getX() > 150.0F && Math.abs(f) > 150.0F) {
				view.viewCallback.showNextPage();
			} else if (motionevent1.getX() - motionevent.getX() > 150.0F && Math.abs(f) > 150.0F) {
				view.viewCallback.showPreviousPage();
			} else {
				ret = super.onFling(motionevent, motionevent1, f, f1);
			}
		}
		return ret;
	}

	public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
		view.viewCallback.onSingleTap();
		return true;
	}

}
