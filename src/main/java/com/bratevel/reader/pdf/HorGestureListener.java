/*
 * Gesture listener for the landscape page view. A horizontal fling turns the page through the
 * view's callback, a double tap toggles zoom, and a confirmed single tap toggles the bars.
 */
package com.bratevel.reader.pdf;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final HorShowView view;

	private HorGestureListener(HorShowView view) {
		this.view = view;
	}

	HorGestureListener(HorShowView view, byte unused) {
		this(view);
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		//未放大时才响应翻页手势
		if (!view.zoomed){
			// A fling turns the page only when it covers more than 150 px with horizontal speed
			// above 150. A leftward fling goes forward.
			if ((e1.getX() - e2.getX() > 150)&&(Math.abs(velocityX)>150)){
				view.viewCallback.nextPage();
			} else if((e2.getX() - e1.getX() > 150)&&(Math.abs(velocityX)>150)) { 
				view.viewCallback.prevPage();
			}else{
				return super.onFling(e1, e2, velocityX, velocityY);
			}return true;
		};
		return false;
	}

 	@Override
  	public final boolean onDoubleTap(MotionEvent e) {
 		HorShowView.toggleZoom(view);
 		return true;
	
  	}
 	
 	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		view.viewCallback.toggleBars();
		return true;
	}
}
