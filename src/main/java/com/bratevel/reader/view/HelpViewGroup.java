/*
 * Horizontal pager for help pages that lays its children out one group width apart. Touches go to
 * a GestureDetector backed by HelpGestureListener, and a Scroller animates each move to a page. On
 * release it snaps to the nearest page unless gestureHandled was set, and it may run endListener
 * on the last page. Every page change is reported to the PageSelectListener.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class HelpViewGroup extends ViewGroup {
	
	private GestureDetector gestureDetector;
	private PageSelectListener pageListener;
	private Scroller scroller;
	/**
	 * When true at the moment of release on the last page, endListener runs; every release clears
	 * it.
	 */
	public boolean finishOnLast = false;
	public ActionCallback endListener;
	
	/**
	 * Index of the page last snapped to, starting at 0.
	 */
	int currentPage;
	/**
	 * Set through updatePageFlag during a gesture and cleared on every release.
	 */
	boolean gestureHandled;
	
	public HelpViewGroup(Context context) {
		super(context);
		init(context);
	}
	
	public HelpViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public HelpViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(new HelpGestureListener(this, context));
	}
	
	public final void snapToPage(int pageIndex) {
		 // Focus is cleared only when the target page differs and the focused child is the current
		 // page.
		 if (getFocusedChild() != null && pageIndex != currentPage && getFocusedChild() == getChildAt(currentPage)) {
			 getFocusedChild().clearFocus();
	     }
		// The duration is twice the distance in milliseconds: from scrollX 0 to page 1 at width
		// 480, the offset is 480 and the animation lasts 960 ms.
		final int offset = getWidth() * pageIndex - getScrollX();
		scroller.startScroll(getScrollX(), 0, offset, 0, Math.abs(offset) * 2);
		invalidate();
		// currentPage changes at once, before the animation ends, so the listener sees the target
		// page.
		currentPage = pageIndex ;
		if (pageListener != null) {
			pageListener.onPageSelected(currentPage);
		}
	}
	
	/**
	 * A fling has turned the page, so the finger's release does not snap back to the nearest page.
	 */
	final void updatePageFlag() {
		gestureHandled = true;
	}

	public final void setEndListener(ActionCallback listener) {
		endListener = listener;
	}
	
	public final void setPageChangeListener(PageSelectListener listener) {
		pageListener = listener;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is forced visible and placed in slot i, spanning i * width to (i + 1) *
			// width at full height.
			child.setVisibility(View.VISIBLE);
			child.measure(r - l, b - t);
			child.layout(0 + getWidth() * i, 0, getWidth() + getWidth() * i, getHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
	        case MotionEvent.ACTION_UP:
	            if (!gestureHandled) {
	            	// Rounds to the nearest page: at width 480, scrollX 250 gives (250 + 240) /
	            	// 480 = 1, and scrollX 200 gives 440 / 480 = 0.
	            	snapToPage((getScrollX() + (getWidth() / 2)) / getWidth());
	            }
	            if (finishOnLast && currentPage == getChildCount() - 1 && endListener != null){
	                endListener.execute();
	            }
	            // Reset on every release so the next touch starts unhandled and needs its own fling
	            // past the last page.
	            gestureHandled = false;
	            finishOnLast = false;
                break;
        }
        // Every touch is consumed, so the detector sees each event of the gesture.
        return true;
	}
}
