/*
 * Landscape reader container that inflates a visible page view and a hidden view used only for
 * slide animations. A page turn reads the current page from the activity. It slides the hidden
 * view in showing the logo bitmap while the visible view slides out. The animation listener then
 * changes the page and loads it. The remaining methods pass bitmaps, sizes and zoom state to the
 * visible view.
 */
package com.bratevel.reader.pdf;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util.AnimationHelper;

public final class HorReaderLayout extends LinearLayout {
	PdfReaderActivity activity;
	HorShowView showView;
	HorHideView hideView;
	private LayoutInflater inflater;
	private View contentView;

	public HorReaderLayout(PdfReaderActivity activity) {
		super(activity);
		this.activity = activity;
		inflater =  LayoutInflater.from(activity);
		LayoutParams contentParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView = inflater.inflate(R.layout.pdf_hor_reader, null);
		this.addView(contentView, contentParams);
		showView = (HorShowView) contentView.findViewById(R.id.pdf_hor_showview);
		hideView = (HorHideView) contentView.findViewById(R.id.pdf_hor_hideview);
		// The hidden view only carries the slide animation, so it is disabled for input.
		hideView.setEnabled(false);
		showView.setCallback(activity);
	}
	
	public final void setPageSize(int width, int height){
		showView.setViewSize(width, height);
		hideView.setViewSize(width, height);
	}
	/**
	 * Copy of the activity's page index, taken at the start of each turn and moved by one in the
	 * animation listener before the page is loaded.
	 */
	int currentPage;
	private TranslateAnimation slideAnim=null; 
	
	public final void showNextPage(){	
		currentPage = activity.getCurrentPage();
		if (currentPage < (activity.getPageCount() - 1)) {
			// A non-null animation on the hidden view means a slide is still running, so a second
			// request is dropped rather than stacked.
			if (hideView.getAnimation() == null) {
				// The hidden view moves from x = screen width to 0 while the visible view moves
				// from 0 to minus the screen width, so the new page pushes the old one off to the
				// left.
				slideAnim = AnimationHelper.createHorizontalAnimation(activity.getScreenWidth(), 0, activity.getMaxSize());
				slideAnim.setAnimationListener(new HorNextPageListener(this));
				hideView.setBitmap(activity.getLogoBitmap(), activity.getPageWidth(), activity.getPageHeight());
				hideView.startAnimation(slideAnim);
				hideView.setVisibility(View.VISIBLE);
				slideAnim = AnimationHelper.createHorizontalAnimation(0, -activity.getScreenWidth(), activity.getMaxSize());
				showView.startAnimation(slideAnim);
				slideAnim = null;
			}
		}else {
			// At the last index, which is page count minus one, no animation starts and only a
			// toast is shown.
			activity.showToast("最后一页了", true);
		}
	}
	
	public final void showPrevPage() {
		currentPage = activity.getCurrentPage();
		if (currentPage > 0) {
			if (hideView.getAnimation() == null) {
				// Mirror of showNextPage: the hidden view enters from the left while the visible
				// view leaves to the right.
				slideAnim = AnimationHelper.createHorizontalAnimation(-activity.getScreenWidth(), 0, activity.getMaxSize());
				slideAnim.setAnimationListener(new HorPrevPageListener(this));
				hideView.setBitmap(activity.getLogoBitmap(), activity.getPageWidth(), activity.getPageHeight());
				hideView.startAnimation(slideAnim);
				hideView.setVisibility(View.VISIBLE);
				slideAnim = AnimationHelper.createHorizontalAnimation(0, activity.getScreenWidth(), activity.getMaxSize());
				showView.startAnimation(slideAnim);
				slideAnim = null;
			}
		}else {
			activity.showToast("第一页了", true);
		}
	}
		
	public final void setTileBitmap(Bitmap bitmap) {
		showView.setTileBitmap(bitmap);
	}
	
	public final void setPageBitmap(Bitmap bitmap) {
		showView.setPageBitmap(bitmap);
	}
	
	public final boolean isZoomed(){
		return showView.zoomed;
	}
	
	public final Bitmap getPageBitmap(){
		return showView.getBitmap();
	}
	
	public final void resetZoom(){
		showView.resetZoom();
	}
}
