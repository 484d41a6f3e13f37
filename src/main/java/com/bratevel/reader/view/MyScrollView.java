/*
 * ScrollView that reports reaching the bottom of its content to a ScrollEndListener set through
 * setListener.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private boolean active = true;
	private boolean listening = true;

	public MyScrollView(Context context) {
		super(context);
	}
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	Handler handler = new ScrollViewHandler(this);
	
	public final void stopListening() {
		this.listening = false;
	}

	ScrollEndListener listener;

	public final void setListener(ScrollEndListener listener) {
		this.listener = listener;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Checked on every scroll change: for example, height 800 plus scrollY 1200 against a
		// range of 2000 gives 2000 >= 2000, so the listener fires, and it fires again on each
		// further change at the bottom.
		super.onScrollChanged(l, t, oldl, oldt);
		// notify once the bottom of the content has been reached
		if (this.listener != null
				&& getHeight() + getScrollY() >= computeVerticalScrollRange())
			this.listener.onBottomReached();

	}
}
