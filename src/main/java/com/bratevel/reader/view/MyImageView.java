/*
 * ImageView that clears its image and background drawables whenever it is detached from a window,
 * so this view no longer references them after it leaves the screen.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	
	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The drawables are cleared after super.onDetachedFromWindow runs, so detaching completes
		// first.
		setImageDrawable(null);
		setBackgroundDrawable(null);
	}
}
