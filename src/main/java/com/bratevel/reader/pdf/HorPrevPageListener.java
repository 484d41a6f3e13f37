/*
 * Runs when the previous-page slide ends. It steps the layout's page counter back, shows the logo
 * bitmap in the visible view, asks the activity to load that page and hides the sliding view.
 */
package com.bratevel.reader.pdf;

import android.view.View;
import android.view.animation.Animation;

final class HorPrevPageListener implements Animation.AnimationListener {
	final HorReaderLayout layout;

	HorPrevPageListener(HorReaderLayout layout) {
		this.layout = layout;
	}

	public final void onAnimationStart(Animation animation) {}

	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.currentPage--;
		layout.showView.setBitmap(layout.activity.getLogoBitmap(),
				layout.activity.getPageWidth(),
				layout.activity.getPageHeight());
		layout.activity.loadPage(layout.currentPage);
		layout.hideView.setVisibility(View.INVISIBLE);
	}
}
