/*
 * Row of page indicator dots. On each page selection it discards the old dots and adds one
 * ImageView per page, with the focused drawable for the selected index. setPageCount must come
 * first, since pageCount starts at 0 and then yields no dots.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratevel.mobileforhznew.reader.R;

public class HelpPosView extends LinearLayout implements PageSelectListener {
	
	private Context context;
	private int pageCount;
	
	public HelpPosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public HelpPosView(Context context) {
		super(context);
		this.context = context;
	}
	
	public final void setPageCount(int count) {
		pageCount = count;
	}
	
	@Override
	public final void onPageSelected(int pageIndex) {
		refreshIndicators(pageIndex);
	}
	
	public final void refreshIndicators(int pageIndex) {
		// Rebuilt from scratch each time; an index outside 0 to pageCount - 1 leaves every dot
		// unfocused.
		removeAllViews();
		
		for (int i = 0; i < pageCount; i++) {
			ImageView indicator = new ImageView(context);
			if (pageIndex == i) {
				indicator.setImageResource(R.drawable.page_indicator_focused);
			} else {
				indicator.setImageResource(R.drawable.page_indicator);
			}
			addView(indicator);
		}
	}
}
