package com.bratevel.reader.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page bitmap fitted into the view and centred. As the flip placeholder it shows the logo at
 * the page's size.
 */
public class VerHideView extends View {
	Bitmap bitmap;
	int bitmapWidth;
	int bitmapHeight;
	int viewWidth;
	int viewHeight;
	/** the bitmap is a rendered page, not the placeholder */
	boolean drawDirect;
	Matrix matrix = new Matrix();
	/** the scale that fits the page into the view */
	float scale = 1.0f;

	public VerHideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	final void layoutPage() {
		if (bitmapWidth <= 0 || bitmapHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		scale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2, (viewHeight - bitmapHeight * scale) / 2);
	}

	final void drawPage(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/** Shows the bitmap at width x height, fitted into the view. */
	public final void setBitmap(Bitmap bmp, int width, int height) {
		drawDirect = false;
		bitmap = bmp == null || (bmp.getWidth() == width && bmp.getHeight() == height) || width <= 0 || height <= 0 ? bmp
				: Bitmap.createScaledBitmap(bmp, width, height, true);
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			layoutPage();
		}
		postInvalidate();
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null && !drawDirect) {
			drawPage(canvas);
		}
	}
}
