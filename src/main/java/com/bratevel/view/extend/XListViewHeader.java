/*
 * Pull-down header for XListView. Its visible height is the height of an inflated container that
 * starts at zero and is anchored to the bottom. setState switches between normal, ready and
 * loading by rotating the arrow, swapping it for a progress bar and changing the hint.
 */
package com.bratevel.view.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

/**
 * 自定义listview头部
 */
public class XListViewHeader extends LinearLayout {

	/** 正常 */
	public final static int STATE_NORMAL = 0;
	/** 准备加载 */
	public final static int STATE_READY = 1;
	/** 正在加载 */
	public final static int STATE_LOADING = 2;

	/** 头部内容区 */
	private LinearLayout container;
	/** 拖动提示 箭头 */
	private ImageView arrow;
	/** 加载进度条 */
	private ProgressBar progressBar;

	/** 控件的动画 */
	private Animation rotateUp;
	private Animation rotateDown;

	private int state = STATE_NORMAL;

	/** 旋转角度 */
	private final int rotateDegrees = 180;
	private TextView hintText;

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// Zero height at start keeps the header invisible until a pull gives it a height.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		rotateUp = new RotateAnimation(0, -rotateDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUp.setDuration(180);
		// fillAfter keeps the arrow at its rotated angle after the 180 ms animation, so a READY
		// arrow stays flipped until rotateDown or clearAnimation.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-rotateDegrees, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	/**
	 * 返回可见高度
	 * 
	 * @return
	 */
	public final int getVisibleHeight() {
		// Returns the laid-out height, which lags behind setVisibleHeight until the next layout
		// pass; XListView adds each move's delta to this value.
		return container.getHeight();
	}

	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public final void setState(int state) {
		// Repeated calls with the current state are ignored, so moves that stay past the threshold
		// do not restart the arrow animation.
		if (state == this.state)
			return;
		if (state == STATE_LOADING) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			if (this.state == STATE_READY) {
				arrow.startAnimation(rotateDown);
			}
			if (this.state == STATE_LOADING) {
				arrow.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrow.clearAnimation();
				arrow.startAnimation(rotateUp);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_LOADING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		// Stored last because the switch compares against the previous state: NORMAL after READY
		// rotates the arrow back down, while NORMAL after LOADING only clears it.
		this.state = state;
	}

	/**
	 * 设置高度
	 * 
	 * @param height
	 */
	public final void setVisibleHeight(int height) {
		// Negative heights are clamped to 0, so neither an upward drag nor the release animation
		// can give the container a negative size.
		if (height < 0) {
			height = 0; // 最小高度

		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
