/*
 * Gallery that takes touch events from its children only for mostly horizontal drags, and moves
 * exactly one item per fling.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class OtherPeriodGallery  extends Gallery {

	public OtherPeriodGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	   private float downX, downY;

	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	        switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN :
	            {
	                 downX = ev.getX();
	                 downY = ev.getY();
	                super.onTouchEvent(ev);  //此处调用了onTouchEvent,否则后续的ACTION_MOVE和ACTION_UP将不会被执行
	                break;
	            }
	        case MotionEvent.ACTION_MOVE :
	            {
	                final float curX = ev.getX();
	                final float curY = ev.getY();
	                
	                
	                // Example: a drag of 100 across and 30 down gives 60 >= 100, which is false,
	                // so the gallery intercepts. A drag of 40 across and 20 down ties at 40 >= 40
	                // and stays with the child.
	                float xSpread = Math.abs(curX - downX);
	                float ySpread = Math.abs(curY - downY);
	               
	              // intercept only mostly horizontal movement
	              return    !(ySpread*2 >= xSpread);
	            }
	        case MotionEvent.ACTION_UP :
	            break;
	        }

	        // Down and up are never intercepted, so children still get taps.
	        return false;
	    }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // move a single item per fling
    if (e2.getX() > e1.getX()) {
        // A rightward fling steps to the previous item through Gallery's key handling.
        // super.onFling is never called, so velocity plays no part.
        onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,null);
    } else {
        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
    }
    return false;
}

}
