/*
 * Behaves exactly as VerHideView, passing its constructor arguments straight through.
 */
package com.bratevel.reader.pdf;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The landscape flip placeholder.
 */
public final class HorHideView extends VerHideView {
	public HorHideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
