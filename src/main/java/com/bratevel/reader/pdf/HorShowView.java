package com.bratevel.reader.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * The landscape page view: the portrait one with the landscape gestures.
 */
public final class HorShowView extends VerShowView {
	public HorShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new HorGestureListener(this, (byte) 0));
	}
}
