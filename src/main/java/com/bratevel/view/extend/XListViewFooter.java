/*
 * Footer for XListView: an inflated layout with a hint line and a progress bar. setState maps a
 * state number to the hint text, and XListView grows the bottom margin while the user pulls up,
 * then animates it back to zero.
 */
package com.bratevel.view.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

public class XListViewFooter extends LinearLayout {
	/** 正常 */
	public final static int STATE_NORMAL = 0;
	/** 准备 */
	public final static int STATE_READY = 1;
	/** 加载 */
	public final static int STATE_LOADING = 2;
	/** 完成加载 */
	public final static int STATE_LOAD_COMPLETE = 3;
	/** 点击加载 */
	public final static int CLICK_TO_LOADMORE = 4;

	/** 全部布局 */
	private View contentView;
	/** 加载进度 */
	private View progressBar;
	/**
	 * XListView reads this to decide whether a load may start; only setState changes it.
	 */
	private int state = STATE_NORMAL;

	private Context context;

	/** 点击时显示信息 */
	private TextView hintText;

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView
				.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public final void setState(int state) {
		// The progress bar is hidden first, so only STATE_LOADING ends with it visible.
		// CLICK_TO_LOADMORE keeps whatever hint was shown before, and any unknown value falls back
		// to the normal hint.
		progressBar.setVisibility(View.INVISIBLE);
		this.state = state;
		if (state == STATE_READY) {
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
			// The loading state reuses the header's loading string.
			hintText.setText(R.string.xlistview_header_hint_loading);
		} else if (state == STATE_LOAD_COMPLETE) {
			hintText.setText(R.string.xlistview_footer_hint_load_complete);
		} else if (state == CLICK_TO_LOADMORE) {
			// do nothing
		} else {
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * 设置底部边距
	 * 
	 * @param height
	 */
	public final void setBottomMargin(int height) {
		// Negative heights are ignored rather than clamped, so the margin keeps its previous
		// value; at 10, a request for -10 leaves 10.
		if (height >= 0) {
			// The cast needs contentView's params to be LinearLayout.LayoutParams; any other type
			// throws ClassCastException here and in the other margin and height methods.
			LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}

	/**
	 * 获取底部边距
	 * 
	 * @return
	 */
	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 将点击重加载文字提示布局隐藏
	 */
	public final void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Zero height hides the content while the footer view itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 显示点击重加载文字提示布局
	 */
	public final void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 返回状态
	 * 
	 * @return
	 */
	public final int getState() {
		return this.state;
	}
}
