/*
 * Gesture listener that pages a HelpViewGroup sideways: onScroll drags its content with the
 * finger, and onFling snaps to the neighbouring page or, on a leftward fling from the last page,
 * sets finishOnLast. It reads and writes the group's currentPage and finishOnLast fields directly.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 *
 * 帮助页面手势滑动
 *
 */
final class HelpGestureListener implements GestureDetector.OnGestureListener {

	final HelpViewGroup helpGroup;
	private final Context context;
	
	HelpGestureListener(HelpViewGroup hv, Context context)
	{
		helpGroup = hv;
		this.context = context;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        final int minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        // Slower flings change nothing but are still reported as consumed.
        if (Math.abs(velocityX) > minVelocity){
        	if (velocityX > 0 && helpGroup.currentPage > 0){
        		helpGroup.updatePageFlag();
        		helpGroup.snapToPage(helpGroup.currentPage - 1);
        	}
        	else if (velocityX < 0 && helpGroup.currentPage == helpGroup.getChildCount() - 1){
        		helpGroup.finishOnLast = true;
        	}
        	else if (velocityX < 0 && helpGroup.currentPage < helpGroup.getChildCount() - 1){
        		helpGroup.updatePageFlag();
        		helpGroup.snapToPage(helpGroup.currentPage + 1);
        	}
        }
        return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
        // Dragging forward is allowed only before the last page, and dragging back only while
        // scrollX is above zero; on page 0 at scrollX 0, a rightward drag (negative distanceX) is
        // ignored.
        if (distanceX > 0 && helpGroup.currentPage < helpGroup.getChildCount() - 1 
        		|| distanceX < 0 && helpGroup.getScrollX() > 0){
            helpGroup.scrollBy((int)distanceX, 0);
        }
        return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {	
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
