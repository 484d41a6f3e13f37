/*
 * Turns scroll events into at most one swipe per touch gesture. A swipe counts only when the
 * horizontal step of a scroll event is larger than its vertical step and the total offset from the
 * down point passes 100 pixels. Only a swipe to the right notifies the listener; one to the left
 * is consumed without a call.
 */
package com.bratevel.view.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratevel.log.LogUtil;

public final class SwipeGestureListener extends
        GestureDetector.SimpleOnGestureListener {
    public OnSwipeListener listener;
    /**
     * Set once a swipe is recognised and cleared on each onDown, so the remaining scroll events of
     * that gesture are consumed.
     */
    private boolean swiped = false;
    public void setListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        swiped = false;
        LogUtil.log("mg","onDown...");
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if(!swiped){
            if (listener != null && Math.abs(distanceX) > Math.abs(distanceY)) {
                // The offset is measured from the down event: down at x 50 and now at 160 gives
                // 110, which is a right swipe.
                if (e2.getX() - e1.getX() > 100.0F) {
                    listener.onSwipe();
                    swiped = true;
                    LogUtil.log("mg", "right--->");
                    return true;
                } else if (e2.getX() - e1.getX() < -100.0F) {
                    // a left swipe is only consumed, the listener is not notified
                    swiped = true;
                    LogUtil.log("mg", "left--->");
                    return true;
                }
            }
            // Below the threshold, with no listener, or with vertical movement dominating, the
            // default handling applies.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }else{
            return true;
        }
        
    }
}
