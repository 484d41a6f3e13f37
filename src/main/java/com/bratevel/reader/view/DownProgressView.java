/*
 * Circular progress indicator that draws a filled circle, a percentage label centred on it, and a
 * translucent pie wedge that starts at 270 degrees. The wedge's sweep is taken from a Scroller's x
 * in computeScroll. onMeasure sets the centre and radius, and the arc rectangle is built from them
 * on the first draw and then kept.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.bratevel.reader.attrs.StyleableIds;

public class DownProgressView extends View {

	private int circleColor;
	private int arcColor;
	private int textColor;

	private int radius;// 圆的半径
	private RectF arcRect;
	/**
	 * Android measures angles clockwise from three o'clock, so 270 is the top of the circle; a
	 * negative sweep runs counter-clockwise, and -360 fills the whole disc.
	 */
	private float startAngle = 270f, sweepAngle = -360f;
	private String progressText = "0%";

	private Scroller scroller;

	private Point center;
	private float textHeight, textWidth;

	private Paint paint;

	public DownProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(getContext());
		center = new Point();

		paint = new Paint();
		paint.setTextSize(17);
		paint.setColor(arcColor);
		paint.setAntiAlias(true);

		// The text bounds are measured once, from the initial "0%" at size 17, and onDraw centres
		// the label with these sizes.
		String text = progressText;
		final int count = text.length();
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, count, rect);
		textWidth = rect.width();
		textHeight = rect.height();

		setDrawingCacheEnabled(true);

		TypedArray array = context.obtainStyledAttributes(attrs,
				StyleableIds.galleryAttrs);
		// Colours are read by index 0, 1 and 2 of the styled attributes, falling back to opaque
		// blue, grey and black.
		this.circleColor = array.getColor(0, 0xFF0000FF);
		this.arcColor = array.getColor(1, 0xFF888888);
		this.textColor = array.getColor(2, 0xFF000000);
		// A TypedArray must be recycled once its values have been read.
		array.recycle();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			// The scroller's current x is used directly as the sweep angle in degrees, so any
			// scroll animation started on it moves the wedge frame by frame.
			sweepAngle = scroller.getCurrX();
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(circleColor);
		canvas.drawCircle(center.x, center.y, radius, paint);

		paint.setColor(textColor);
		if (null != progressText) {
			canvas.drawText(progressText, center.x - textWidth / 2, center.y
					+ textHeight / 2, paint);
		}

		// Built only once, so a later change of centre or radius does not move the arc.
		if (null == arcRect) {
			arcRect = new RectF(center.x - radius, center.y - radius, center.x
					+ radius, center.y + radius);
		}

		paint.setColor(arcColor);
		// The alpha is set after setColor because setColor replaces the paint's alpha with the
		// colour's own.
		paint.setAlpha(150);

		canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		center.x = getMeasuredWidth() / 2;
		center.y = getMeasuredHeight() / 2;

		// The radius is a third of the measured width, so the circle spans two thirds of it; for a
		// width of 90 it is 30.
		radius = getMeasuredWidth() / 3;
	}

}
