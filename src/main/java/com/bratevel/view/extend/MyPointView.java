/*
 * Draws one evenly spaced dot per page, using the active paint for the dot at selectedIndex and
 * the inactive paint for the rest.
 */
package com.bratevel.view.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播小圆点
 */
public class MyPointView extends View {

	/** 页面个数 */
	private int pageCount = 3;
	/** 设置小圆点的半径 */
	private float dotRadius = 5f;
	/** 记录当前在第几个点 */
	private int selectedIndex;
	/** 画笔 */
	private Paint inactivePaint;
	private Paint activePaint;

	public MyPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MyPointView(Context context) {
		super(context);
		initPaints();
	}

	// 初始化画笔
	private void initPaints() {
		activePaint = new Paint();
		activePaint.setColor(Color.rgb(0x6e, 0xbf, 0x11));
		activePaint.setAntiAlias(true);
		inactivePaint = new Paint();
		inactivePaint.setColor(Color.rgb(0xAA, 0xAA, 0xAA));
		inactivePaint.setAntiAlias(true);
	}

	// 绘制小圆点
	private static void drawDot(Canvas canvas, Paint paint, float x, float y,
			float dotRadius) {
		canvas.drawCircle(x, y, dotRadius, paint);
	}

	/**
	 * postInvalidate lets this be called off the UI thread. An index outside 0..pageCount-1 leaves
	 * every dot inactive.
	 */
	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageCount > 0) {
			// step is the space left after the dots and padding, shared equally among pageCount +
			// 1 gaps. With width 100, no padding, radius 5 and 3 pages, step is (100 - 30) / 4 =
			// 17.5, and the centres fall at 17.5, 45 and 72.5.
			float step = (this.getWidth() - dotRadius * 2 * pageCount
					- this.getPaddingLeft() - this.getPaddingRight())
					/ (pageCount + 1);
			float cx = step + this.getPaddingLeft();
			for (int i = 0; i < pageCount; ++i) {
				if (i == selectedIndex) {
					drawDot(canvas, activePaint, cx, this.getHeight() / 2,
							dotRadius);
				} else {
					drawDot(canvas, inactivePaint, cx, this.getHeight() / 2,
							dotRadius);
				}
				cx = step + (dotRadius * 2 + step) * (i + 1)
						+ this.getPaddingLeft();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
