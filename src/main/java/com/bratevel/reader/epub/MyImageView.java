/*
 * Draws the picture through one Matrix held by this view. setBitmap resets it to a fitted, centred
 * scale, and each later touch adds a translation or a scale on top. Every event also goes to a
 * GestureDetector built on ImageTapListener, which handles taps. setDisplay must be called before
 * setBitmap, or the picture keeps the identity matrix and sits unscaled at the top left.
 */
package com.bratevel.reader.epub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The image viewer's picture: fitted to the screen, moved by one finger and zoomed by two. A tap
 * shows or hides the tool bar.
 */
public class MyImageView extends ImageView {
	View overlayView;
	private Display display;
	private final GestureDetector gestureDetector;
	private final Matrix matrix = new Matrix();
	private TouchMode touchMode = TouchMode.NONE;
	private float lastX, lastY, lastDistance;
	
	public MyImageView(Context context) {
		this(context, null);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes the view draw with setImageMatrix, which both the fitting and the gestures
		// depend on.
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new ImageTapListener(this, (byte) 0));
	}

	/**
	 * defStyle is ignored, so this builds the view exactly as the two-argument constructor does.
	 */
	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public final void setDisplay(Display display) {
		this.display = display;
	}

	public final void setToolLayout(RelativeLayout layout) {
		overlayView = layout;
	}

	/** Shows the bitmap fitted into the screen and centred. */
	public final void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
		// Clears any earlier pan or zoom. A null bitmap or an unset display leaves the matrix as
		// the identity.
		matrix.reset();
		if (bitmap != null && display != null) {
			// Takes the smaller ratio so the whole picture fits. For example, a 1080x1920 display
			// and a 2160x1440 bitmap give min(0.5, 1.33) = 0.5, so the picture becomes 1080x720
			// and is shifted down by (1920 - 720) / 2 = 600.
			float scale = Math.min((float) display.getWidth() / bitmap.getWidth(), (float) display.getHeight() / bitmap.getHeight());
			matrix.postScale(scale, scale);
			matrix.postTranslate((display.getWidth() - bitmap.getWidth() * scale) / 2, (display.getHeight() - bitmap.getHeight() * scale) / 2);
		}
		setImageMatrix(matrix);
	}

	/**
	 * Reads pointers 0 and 1, so it is only called once a second finger is down.
	 */
	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs before the switch on every event, so taps are still detected during a drag. The
		// method always returns true, which keeps the rest of the gesture coming to this view.
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchMode = TouchMode.DRAG;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touchMode = TouchMode.ZOOM;
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TouchMode.DRAG) {
				// Moves by the change since the last event. For example, a finger going from
				// (100,200) to (130,190) shifts the picture 30 right and 10 up.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			} else if (touchMode == TouchMode.ZOOM && lastDistance > 10) {
				float d = distance(event);
				matrix.postScale(d / lastDistance, d / lastDistance, getWidth() / 2f, getHeight() / 2f);
				lastDistance = d;
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture, so the finger left down after a pinch does not drag
		// until a new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = TouchMode.NONE;
			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops both drawables when the view leaves the window, so it no longer holds the bitmap.
		setImageDrawable(null);
		setBackgroundDrawable(null);
	}
}
