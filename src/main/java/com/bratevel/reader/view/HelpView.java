/*
 * Shows help pages in a full-screen popup that is created on the first show and reused. The page
 * group tells the page indicator about page changes. Both reaching the end of the pages and the
 * back button call hide, which only starts the out animation. That animation's listener receives
 * this view, and show plays the in animation only when the popup is not already on screen.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util2.DialogPopupFactory;

/**
 * 帮助说明view
 * 
 */
public final class HelpView {
	/**
	 * 帮助弹出窗口
	 */
	PopupWindow popup;
	private View view;
	private HelpViewGroup pages;
	private HelpPosView pageIndicator;
	private Animation outAnim;
	private Button backButton;

	public HelpView(Context context) {
		this.view = LayoutInflater.from(context).inflate(R.layout.info_help, null);
		pages = (HelpViewGroup) view.findViewById(R.id.help_viewgroup);
		backButton = (Button) view.findViewById(R.id.info_help_btn_back);
		pageIndicator = (HelpPosView) view.findViewById(R.id.help_pagecontrol);

		// The indicator count comes from the pages in the layout and starts on the first page
		// before any swipe is reported.
		this.pageIndicator.setPageCount(pages.getChildCount());
		this.pageIndicator.refreshIndicators(0);
		this.pages.setPageChangeListener(pageIndicator);
		this.pages.setEndListener(new HelpPageListener(this));

		this.backButton.setOnClickListener(new HelpBackListener(this));
		this.outAnim = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.bottom_out_anim);
		this.outAnim.setAnimationListener(new AnimationDismissListener(this));

	}

	public View getView() {
		return this.view;
	}

	public void show(View parent) {
		if (this.popup == null) {
			popup = DialogPopupFactory.createSizedPopupWindow(this.view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		}
		// Guarding on isShowing keeps a second show from replaying the animation or re-showing the
		// popup.
		if (!this.popup.isShowing()) {
			this.view.startAnimation(AnimationUtils.loadAnimation(this.view.getContext(), R.anim.bottom_in_anim));
			this.popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	public boolean isShowing() {
		// False until the first show, since the popup does not exist before then.
		return (this.popup != null) && (this.popup.isShowing());
	}

	public void hide() {
		// Does nothing before the first show; otherwise starts the out animation, whose listener
		// was set in the constructor.
		if (this.popup != null) this.view.startAnimation(this.outAnim);
	}
	
	public HelpViewGroup getPages() {
		return pages;
	}
	
	public void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}
}
