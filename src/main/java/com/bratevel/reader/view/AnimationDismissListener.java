/*
 * Animation listener that, when the help view's closing animation ends, dismisses the owning
 * HelpView's popup if one exists; start and repeat events are ignored.
 */
package com.bratevel.reader.view;

import android.view.animation.Animation;

/**
 * 帮助页面关闭动画监听
 *
 */
final class AnimationDismissListener implements Animation.AnimationListener {
	
	final HelpView owner;
	AnimationDismissListener(HelpView v)
	{
		owner = v;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.popup != null) owner.popup.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {	
	}

}
