/*
 * Horizontal pager that lays its children side by side and draws each visible one as a face of a
 * turning cube. The turn is about the Y axis, in proportion to how far the scroll has moved past
 * that child's slot. A Scroller drives the motion through computeScroll, and onMeasure demands
 * exact sizes and resets the scroll to currentScreen.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class BookshelfScrollLayout extends ViewGroup {

	/**
	 * Page index that onMeasure scrolls to; nothing in this class changes it from 0.
	 */
	private int currentScreen = 0;

	private Scroller scroller;

	/**
	 * Degrees a child turns for one full page width of scroll.
	 */
	private float rotateAngle = 90f;
	private Camera camera;
	private Matrix matrix;

	public BookshelfScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BookshelfScrollLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.scroller = new Scroller(context);
		this.camera = new Camera();
		this.matrix = new Matrix();
	}

	@Override
	public void computeScroll() {
		// While the scroller is still animating, its position becomes the scroll position and
		// another frame is requested; once it finishes, nothing happens.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = getDrawingTime();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final int dx0 = i * getWidth();
			final int scrollX0 = getScrollX();
			// Slot i starts at i * width; children whose slot lies wholly outside the window
			// [scrollX, scrollX + width] are not drawn.
			if (dx0 > scrollX0 + getWidth() || dx0 + getWidth() < scrollX0) {
				continue;
			}
			final View child = getChildAt(i);
			// With width 480 and scrollX 240, child 0 gets 240 * 90 / 480 - 0 = 45 and child 1
			// gets 45 - 90 = -45, so the two faces meet at the hinge.
			float rotation = (getScrollX() * (rotateAngle / getMeasuredWidth()))
					- (i * rotateAngle);

			// Past a quarter turn the face points away from the viewer, so it is skipped.
			if ((rotation > 90.0f) || (rotation < -90.0f)) {
				continue;
			}

			// The hinge is the edge shared with the neighbour in view: a child starting left of
			// the scroll origin pivots on its right edge, and any other child on its left edge.
			float pivotX = dx0 < scrollX0 ? (i + 1) * getWidth() : i * getWidth();
			float pivotY = getHeight() / 2;

			Camera camera = this.camera;
			Matrix matrix = this.matrix;
			final Canvas localCanvas = canvas;
			localCanvas.save();
			camera.save();
			// The camera is saved and restored around the rotation, so the shared Camera carries
			// no turn into the next child.
			camera.rotateY(-rotation);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving the pivot to the origin before the rotation and back after makes the turn
			// happen about (pivotX, pivotY), not about the canvas origin.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
			localCanvas.concat(matrix);

			drawChild(localCanvas, child, drawingTime);
			// Pairs with the save above, so each child's matrix affects only its own drawing.
			canvas.restore();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children go left to right at their measured widths; GONE children take no slot and do
		// not advance childLeft.
		int childLeft = 0;
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		// Both dimensions must arrive as EXACTLY, and any other mode such as wrap_content throws.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child is measured with the parent's own specs, so each one is exactly one page
			// in size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		scrollTo(currentScreen * width, 0);
	}
}
