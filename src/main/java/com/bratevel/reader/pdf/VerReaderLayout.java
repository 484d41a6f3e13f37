/*
 * Portrait reader container holding a visible page view and a hidden view that only carries slide
 * animations. A page turn reads the activity's current page and slides the hidden view in showing
 * the logo bitmap while the visible view slides out. The animation's listener then completes the
 * turn; the next-page listener advances the page and loads it. The remaining methods pass bitmaps,
 * sizes and zoom state to the visible view.
 */
package com.bratevel.reader.pdf;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util.AnimationHelper;
import com.bratevel.reader.util2.AppPaths;

final public class VerReaderLayout extends LinearLayout {
	public PdfReaderActivity activity;
	VerShowView showView;
	VerHideView hideView;
	public LayoutInflater inflater;
	public View contentView;
	public VerReaderLayout(PdfReaderActivity activity) {
		super(activity);
		this.activity = activity;
		inflater =  LayoutInflater.from(activity);
		LayoutParams contentParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView = inflater.inflate(R.layout.pdf_ver_reader, null);
		this.addView(contentView, contentParams);
		showView = (VerShowView) contentView.findViewById(R.id.pdf_ver_showView);
		hideView = (VerHideView) contentView.findViewById(R.id.pdf_ver_hideView);
		showView.setCallback(activity);
		// The hidden view only animates, so it is disabled for input.
		hideView.setEnabled(false);
	}
	
	public final void setPageSize(int width, int height){
		showView.setViewSize(width, height);
		hideView.setViewSize(width, height);
	}
	/**
	 * Copy of the activity's page index taken at each turn, which the next-page listener
	 * increments before loading.
	 */
	public int currentPage;
	public TranslateAnimation slideAnim=null;
	public final void showNextPage(){
		currentPage = activity.getCurrentPage();
		// The last index is page count minus one; at that index only a toast is shown.
		if (currentPage < (activity.getPageCount()-1)) {
			// A non-null animation on the hidden view means a turn is still running, so repeated
			// requests are ignored.
			if (hideView.getAnimation() == null) {
				// The hidden view slides from x = screen width to 0 while the visible view slides
				// from 0 to minus the screen width.
				slideAnim = AnimationHelper.createHorizontalAnimation(activity.getScreenWidth(), 0, activity.getMaxSize());
				slideAnim.setAnimationListener(new VerNextPageListener(this));
				hideView.setBitmap(activity.getLogoBitmap(), activity.getPageWidth(), activity.getPageHeight());
				hideView.startAnimation(slideAnim);
				hideView.setVisibility(View.VISIBLE);
				slideAnim = AnimationHelper.createHorizontalAnimation(0, -activity.getScreenWidth(), activity.getMaxSize());
				showView.startAnimation(slideAnim);
				slideAnim = null;
			}
		}else {
			AppPaths.showToast(activity, "最后一页了");
		}
	}

	public final void showPrevPage(){
		currentPage = activity.getCurrentPage();
		if (currentPage > 0) {
			if (hideView.getAnimation() == null) {
				// Mirror of showNextPage: the hidden view enters from the left and the visible
				// view leaves to the right, with PageFlipListener handling the end of the slide.
				slideAnim = AnimationHelper.createHorizontalAnimation(-activity.getScreenWidth(), 0, activity.getMaxSize());
				slideAnim.setAnimationListener(new PageFlipListener(this));
				hideView.setBitmap(activity.getLogoBitmap(), activity.getPageWidth(), 
						activity.getPageHeight());
				hideView.startAnimation(slideAnim);
				hideView.setVisibility(View.VISIBLE);
				slideAnim = AnimationHelper.createHorizontalAnimation(0, activity.getScreenWidth(), activity.getMaxSize());
				showView.startAnimation(slideAnim);
				slideAnim = null;
			}
		}else {
			AppPaths.showToast(activity, "第一页了");
		}
	}	
	
	public final void setTileBitmap(Bitmap bitmap){
		showView.setTileBitmap(bitmap);
	}

	public final void setPageBitmap(Bitmap bitmap){
		showView.setPageBitmap(bitmap);
	}
	
	/**
	 * Shows the logo bitmap in the visible view at the activity's current page width and height.
	 */
	public final void refreshPageSize(){
		showView.setBitmap(activity.getLogoBitmap(), activity.getPageWidth(), activity.getPageHeight());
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
