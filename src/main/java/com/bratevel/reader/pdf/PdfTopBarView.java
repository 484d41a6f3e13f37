/*
 * Reader overlay holding the top bar (title, total pages, page field, back button and jump link),
 * the previous and next buttons, and a loading spinner. Clicks go to the callback for navigation
 * or to the activity for exiting. The page field ignores touch focus until it is tapped; a tap
 * clears it and shows the keyboard. The field displays the activity's zero-based page index plus
 * one, and the typed number is passed to goToPage as entered.
 */
package com.bratevel.reader.pdf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

final public class PdfTopBarView extends LinearLayout implements android.view.View.OnClickListener{
	private PdfReaderActivity activity;
	private Button prevButton;
	private Button nextButton;
	private ProgressBar loadingBar;
	private RelativeLayout topBar;
	private TextView titleView;
	private TextView totalPageView;
	private EditText pageInput;
	private ImageButton backButton;
	private TextView jumpView;
	
	private LayoutInflater inflater;
	private View contentView;
	/**
	 * Receives prev, next and jump requests; package-visible because the editor action listener
	 * also calls it.
	 */
	PageViewCallback callback;
	public PdfTopBarView(PdfReaderActivity activity,PageViewCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		inflater =  LayoutInflater.from(activity);
		LayoutParams contentParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView = inflater.inflate(R.layout.pdf_reader_layout, null);
		this.addView(contentView, contentParams);
		
		prevButton = (Button) contentView.findViewById(R.id.pdf_reader_btn_prev);
		nextButton = (Button) contentView.findViewById(R.id.pdf_reader_btn_next);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		loadingBar = (ProgressBar) contentView.findViewById(R.id.pdf_reader_pb_loading);
		
		//设置顶部
		topBar = (RelativeLayout) contentView.findViewById(R.id.pdf_reader_topbar);
		titleView = (TextView) topBar.findViewById(R.id.pdf_topbar_tv_title);
		totalPageView = (TextView) topBar.findViewById(R.id.pdf_topbar_tv_totalpage);
		pageInput = (EditText) topBar.findViewById(R.id.pdf_topbar_et_askpage);
		backButton = (ImageButton) topBar.findViewById(R.id.pdf_topbar_ib_back);
		jumpView = (TextView) topBar.findViewById(R.id.pdf_topbar_tv_tiaozhuan);
		
		// With touch focus off, the first tap reaches onClick instead of opening the keyboard
		// directly.
		pageInput.setFocusableInTouchMode(false);
		jumpView.setOnClickListener(this);
		pageInput.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Pressing the keyboard's action key jumps in the same way as the jump link.
		pageInput.setOnEditorActionListener(new PageInputActionListener(this));
	}
	
	public final void setTitle(String title){
		titleView.setText(title);
	}
	
	public final void setTotalPage(String name){
		totalPageView.setText(name);
	}
	
	public final void setLoading(boolean visible){
		PdfReaderActivity.setViewVisible(loadingBar, visible);
	}
	
	public final void setCurrentPage(int page) {
		// Converts the zero-based index to the number shown and clamps it to the page count. With
		// 10 pages, index 9 shows 10, and an out-of-range index 12 also shows 10.
		page++;
		if (page>activity.getPageCount()) {
			page = activity.getPageCount();
		}
		pageInput.setText(new StringBuilder(String.valueOf(page)).toString());
	}
	
	/**
	 * Shows or hides the bars and both buttons together. In both cases it hides the keyboard and
	 * resets the field to the current page, which discards any half-typed number.
	 */
	public final void setBarsVisible(boolean visible){
		PdfReaderActivity.setViewVisible(topBar, visible);
		PdfReaderActivity.setViewVisible(prevButton, visible);
		PdfReaderActivity.setViewVisible(nextButton, visible);
		// setFocusable(false) also clears touch focusability, undoing what a tap on the field
		// enabled.
		if (visible){
			pageInput.setFocusable(false);
		}
		InputUtils.hideKeyboard(activity);
		this.setCurrentPage(activity.getCurrentPage());
	}
	
	/**
	 * Empty, non-numeric or overlong input gives 0, which goToPage refuses with a hint.
	 */
	final int getInputPage(){
		String page=pageInput.getText().toString();
		if (page.equals("")){
			return 0;
		}else {
			try {
				// Integer.valueOf accepts a leading minus sign, so "-3" comes through as -3 and is
				// not mapped to 0.
				return Integer.valueOf(page);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	};
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.pdf_reader_btn_prev:
			callback.prevPage();
			break;
		case R.id.pdf_reader_btn_next:
			callback.nextPage();
			break;
		case R.id.pdf_topbar_ib_back:
			activity.exitReader();
			break;
		case R.id.pdf_topbar_tv_tiaozhuan:
			callback.goToPage(getInputPage());
			break;
		case R.id.pdf_topbar_et_askpage://输入跳转
			// Enables touch focus and empties the field so the user can type a new number with the
			// keyboard shown.
			pageInput.setFocusableInTouchMode(true);
			pageInput.setText("");		
			InputUtils.showKeyboard(activity);
			break;
		}
	}
}
