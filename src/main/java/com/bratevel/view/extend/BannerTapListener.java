/*
 * Single-tap listener for a MyBannerViewGroup that consumes every confirmed tap.
 */
package com.bratevel.view.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势单击监听
 */
public final class BannerTapListener  extends GestureDetector.SimpleOnGestureListener{

	final MyBannerViewGroup banner;
	public BannerTapListener(MyBannerViewGroup banner) {
		this.banner = banner;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (banner.pageChangeListener != null) {
			banner.getCurrentPage();
		}
		// Returning true marks the tap as handled whether or not a listener is set.
		return true;
	}
}
