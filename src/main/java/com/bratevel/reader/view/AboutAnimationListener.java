/*
 * Listener on AboutPanel's slide-out animation: when it ends, the panel's popup is dismissed if it
 * exists, so the content finishes sliding before the window closes.
 */
package com.bratevel.reader.view;

import android.view.animation.Animation;

final class AboutAnimationListener implements Animation.AnimationListener {
    final AboutPanel panel;

	AboutAnimationListener(AboutPanel panel) {
	   this. panel = panel;
	}

	 @Override
	 public final void onAnimationEnd(Animation animation) {
	    if (panel.popup != null)
	    	panel.popup.dismiss();
	  }

	 @Override
	 public final void onAnimationRepeat(Animation animation) {
	 }

	 @Override
	 public final void onAnimationStart(Animation animation) {
	 }

}
