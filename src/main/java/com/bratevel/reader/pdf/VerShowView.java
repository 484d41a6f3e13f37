/*
 * Zoomable page view that draws the page bitmap through a matrix. Once zoomed, it overlays a tile
 * rendered at the zoomed size for the area around the viewport. Touches go to a gesture detector
 * first. Events it does not consume pan with one finger or pinch-scale with two. On lift, the
 * offsets are clamped to the page edges, or zoom is dropped when the page is no taller than the
 * view. A new tile is requested through the callback when the viewport leaves the current tile
 * rect. touchMode is 0 when idle, 1 while dragging and 2 while pinching. drawMode 2 draws the
 * tile; any other value draws the plain page.
 */
package com.bratevel.reader.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;

public class VerShowView extends VerHideView{
	public Matrix savedMatrix = new Matrix();//保存手势开始时的矩阵
	public PointF lastTouch = new PointF();//最后的点击
	public PointF midPoint = new PointF();//两指中点
	public boolean zoomed = false;
	public int touchMode = 0;
	public float maxScale = 2.0f;//缩放倍数
	public float oldSpacing = 1.0f;//两点间距
	public float downX=0,downY=0;
	public int scaledWidth,scaledHeight,tileX,tileY,tileWidth,tileHeight;//小图块
	/**
	 * Scratch buffer for Matrix.getValues. MTRANS_X and MTRANS_Y are the page offset, which is
	 * zero or negative once the page is clamped.
	 */
	public float[] matrixValues = new float[9];
	public int drawMode = 0;
	public GestureDetector gestureDetector;
	public Bitmap tileBitmap;
	public RectF tileRect=new RectF();
	public PageViewCallback viewCallback;
	public final int tileWidthMax = 150;
	public final int tileHeightMax = 150;
	/**
	 * Set to false when a pinch continues outward at a scale of exactly 5. The next lift then
	 * switches to tile drawing instead of discarding the tile.
	 */
	public boolean keepTile = true;
	public Animation zoomAnimation;
	/**
	 * Pixels a drag may pass the page edge; 0 keeps the page pinned to the view edges while
	 * dragging.
	 */
	public int dragMargin = 0;
	public float dragDX=0,dragDY=0;
	public VerShowView(Context context, AttributeSet attrs){
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ViewGestureListener(this, (byte) 0));
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null){
			switch (drawMode){
				case 2: drawZoomed(canvas); break;
				default: drawPage(canvas);
			}
		}
	}
	
	@Override
	public final void setViewSize(int width, int height){
		viewWidth = width;
		viewHeight = height;
		// The default tile is the view plus 200 px on each side horizontally and 50 px above and
		// below, matching the -200 and -50 offsets in requestTile.
		tileWidth = viewWidth+400;
		tileHeight = viewHeight+100;
	}
	
	//取移动双指距离
	public static float spacing(MotionEvent event) {
		   float x = event.getX(0) - event.getX(1);
		   float y = event.getY(0) - event.getY(1);
		   return FloatMath.sqrt(x * x + y * y);
	}
	
	//求点击中点
	public static void midPointOf(PointF point, MotionEvent event) {
	   float x = event.getX(0) + event.getX(1);
	   float y = event.getY(0) + event.getY(1);
	   point.set(x / 2, y / 2);
	}
	
	//双击切换放大状态：已放大则还原，否则以图片中心放大
	static void toggleZoom(VerShowView view){
		if (view.zoomed){
			view.resetZoom();
			view.viewCallback.resetZoom();
		}
		else{
			view.zoomed = true;
			// Scales by maxScale around the bitmap centre; with maxScale 2, a 600x800 page scales
			// about (300, 400). touchMode 2 makes the next lift treat this like a finished pinch,
			// so the offsets are clamped and any old tile is cleared.
			view.matrix.postScale(view.maxScale, view.maxScale, view.bitmapWidth / 2, view.bitmapHeight / 2);
			view.touchMode = 2;
		}
	}
	
	public final void setCallback(PageViewCallback callback){
		viewCallback = callback;
	}
	
	/**
	 * Asks for a tile only when the viewport is no longer fully inside the current tile rect and
	 * the host is not busy. The viewport is taken as the absolute translation plus the view size.
	 */
	private void requestTile(){
		if (!tileRect.contains(Math.abs(matrixValues[Matrix.MTRANS_X]), 
			Math.abs(matrixValues[Matrix.MTRANS_Y]), viewWidth+Math.abs(matrixValues[Matrix.MTRANS_X]), 
			viewHeight+Math.abs(matrixValues[Matrix.MTRANS_Y]))){
			if ((!viewCallback.isBusy())){
				// If the page is smaller than the default tile in either direction, the whole page
				// is requested as the tile.
				if ((scaledWidth < tileWidth) || (scaledHeight < tileHeight)){
					tileWidth = scaledWidth;
					tileHeight = scaledHeight;
				}
				else{
					tileWidth = viewWidth + 400;
					tileHeight = viewHeight + 100;
				}
				// The tile starts 200 px left of the viewport and 50 px above it, then is clamped
				// to the page. Example: offset (-1000, -30), a 2000x3000 page and a 480x800 view
				// give a 880x900 tile at x 800; y is 30 - 50 = -20, clamped to 0.
				tileX = (int) Math.abs(matrixValues[Matrix.MTRANS_X]) - 200;
				tileY = (int) Math.abs(matrixValues[Matrix.MTRANS_Y]) - 50;
				if (tileX < 0) tileX = 0;
				if (tileY < 0) tileY = 0;
				if (tileX + tileWidth > scaledWidth) tileX = scaledWidth - tileWidth;
				if (tileY + tileHeight > scaledHeight) tileY = scaledHeight - tileHeight;
				// Task code 12 is the one the render thread treats as a portrait tile, delivered
				// back through setTileBitmap.
				viewCallback.requestTile(tileX, tileY, scaledWidth, scaledHeight, tileWidth, tileHeight, 12);
			}
		}
	}
	
	/**
	 * An empty rect contains no viewport, so the next requestTile check always fails containment.
	 */
	public final void clearTile(){
		tileX = tileY = 0;
		tileRect.left = tileRect.top = tileRect.right = tileRect.bottom = 0;
	}
	
	/**
	 * Leaves zoom: starts the animation built from maxScale, restores the unzoomed layout and
	 * drops the tile and its rect.
	 */
	public void resetZoom(){
		zoomed = false;
		drawMode = 0;
		touchMode = 0;
		zoomAnimation = InputUtils.scaleAnimation(maxScale, maxScale);
		this.startAnimation(zoomAnimation);
		zoomAnimation = null;
		layoutPage();
		clearTile();
		tileBitmap = null;
	}
	
	/**
	 * Recomputes the layout only for a non-null bitmap but always schedules a redraw;
	 * postInvalidate also works off the UI thread.
	 */
	public void setPageBitmap(Bitmap pageBitmap){
		bitmap = pageBitmap;
		drawDirect = true;
		if (bitmap != null){
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			layoutPage();
		}
		this.postInvalidate();
	}
	
	/**
	 * The tile takes the rect from the tile position and size last set by requestTile and switches
	 * to tile drawing. Passing null only removes the tile.
	 */
	public void setTileBitmap(Bitmap bitmap){
		tileBitmap = null;
		if (bitmap != null){
			tileRect.left = tileX;
			tileRect.top = tileY;
			tileRect.right = tileWidth+tileX;
			tileRect.bottom = tileHeight+tileY;
			tileBitmap = bitmap;
			drawMode = 2;
		}
		this.postInvalidate();
	}
	
	public void drawZoomed(Canvas canvas){
		try{
			// The tile is drawn in page coordinates after the canvas is shifted by the matrix
			// translation alone, since it was rendered at the zoomed size.
			canvas.drawBitmap(bitmap, matrix, null);
			if (tileBitmap != null){
				matrix.getValues(matrixValues);
				canvas.translate(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
				canvas.drawBitmap(tileBitmap, tileRect.left, tileRect.top, null);
				// The tile is checked against the viewport on each draw, but only while no finger
				// is down.
				if (touchMode == 0){
					requestTile();
				}
			}
		}
		catch (Exception ex){
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only events the gesture detector leaves unconsumed reach the manual pan and pinch
		// handling.
		if (!gestureDetector.onTouchEvent(event)) {
			switch (event.getAction() & MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_DOWN:
					// Drag deltas are applied to this saved matrix; downX and downY record the
					// offset at touch-down for the edge limits.
					savedMatrix.set(matrix);
					lastTouch.set(event.getX(), event.getY());
					matrix.getValues(matrixValues);
					downX = matrixValues[Matrix.MTRANS_X];
					downY = matrixValues[Matrix.MTRANS_Y];
					touchMode = 1;
					return true;
					
				case MotionEvent.ACTION_UP:
					if (zoomed){
						matrix.getValues(matrixValues);
						// Scaled size is bitmap size times the current scale; for example, a 600
						// px wide page at scale 2.5 is 1500 px wide.
						scaledWidth = (int) (bitmapWidth * matrixValues[Matrix.MSCALE_X]);
						scaledHeight = (int) (bitmapHeight * matrixValues[Matrix.MSCALE_Y]);						
						// Clamps x into [viewWidth - scaledWidth, 0] and y likewise so that no gap
						// shows at any page edge.
						if(scaledHeight > viewHeight){ //图像当前高大于viewHeight
							if (matrixValues[Matrix.MTRANS_X] > 0) {
								matrixValues[Matrix.MTRANS_X] = 0;
							}
							if (matrixValues[Matrix.MTRANS_X] < -scaledWidth + viewWidth) {
								matrixValues[Matrix.MTRANS_X] = -scaledWidth + viewWidth;
							}
							if (matrixValues[Matrix.MTRANS_Y] > 0) {
								matrixValues[Matrix.MTRANS_Y] = 0;
							}
							if (matrixValues[Matrix.MTRANS_Y] < -scaledHeight + viewHeight) {
								matrixValues[Matrix.MTRANS_Y] = -scaledHeight + viewHeight;
							}
							matrix.setValues(matrixValues);
						}else{ 
							//不需要再放大
							layoutPage();
							viewCallback.resetZoom();
							drawMode = 0;
							zoomed = false;
						}
						// After a pinch the old tile no longer fits the scale and is discarded.
						// With keepTile false, tile drawing is switched on instead.
						if (keepTile && touchMode == 2){
							tileBitmap = null;
							clearTile();
						}
						else if (!keepTile){
							drawMode = 2;
						}
						matrix.getValues(matrixValues);
						touchMode = 0;
						this.postInvalidate();
						// Asks for a fresh tile once a pinch has cleared the old one.
						if ((tileBitmap == null) && zoomed){
							requestTile();
						}
					}
					return true;
					
				case MotionEvent.ACTION_POINTER_DOWN:
					oldSpacing = spacing(event);//两指之间的距离
					// A pinch starts only if the fingers are more than 10 px apart and the host is
					// idle. That spacing becomes the base for the scale ratio.
					if (oldSpacing > 10.0f && (!viewCallback.isBusy())){
						savedMatrix.set(matrix);
						midPointOf(midPoint, event);//两指中点
						touchMode = 2;
						if (tileBitmap != null) {
							drawMode = 0;
							keepTile = true;
							// Break rather than return reaches the postInvalidate below, so the
							// plain page is redrawn without the tile.
							break;
						}
					}
					return true;
					
				case MotionEvent.ACTION_POINTER_UP:
					matrix.getValues(matrixValues);
					// Caps the scale at 5 around the pinch midpoint; scale 6 is multiplied by 5/6.
					if ((matrixValues[Matrix.MSCALE_X]>5f || matrixValues[Matrix.MSCALE_Y]>5f)) {
						matrix.postScale(5f/matrixValues[Matrix.MSCALE_X], 5f/matrixValues[Matrix.MSCALE_X], midPoint.x, midPoint.y);
					}
					// Below 1.2 times the base view's fit scale, zoom ends and the page is laid
					// out again.
					if (matrixValues[Matrix.MSCALE_X] < scale*1.2f || matrixValues[Matrix.MSCALE_Y]<scale*1.2f){
						drawMode = 0;
						layoutPage();
						zoomed = false;
					}
					this.postInvalidate();
					return true;

				case MotionEvent.ACTION_MOVE:
					matrix.getValues(matrixValues);				
					if (touchMode == 1 && zoomed){
						//拖动事件
						dragDX = event.getX()-lastTouch.x;
						dragDY = event.getY()-lastTouch.y;  
						if (dragDX > Math.abs(downX)+dragMargin) dragDX = Math.abs(downX)+dragMargin;
						if (dragDY > Math.abs(downY)+dragMargin) dragDY = Math.abs(downY)+dragMargin;
						if (dragDX < -(downX - (-scaledWidth + viewWidth))-dragMargin) dragDX =  -(downX - (-scaledWidth + viewWidth))-dragMargin;
						if (dragDY < -(downY - (-scaledHeight + viewHeight))-dragMargin) dragDY = -(downY - (-scaledHeight + viewHeight))-dragMargin;
						matrix.set(savedMatrix);
						matrix.postTranslate(dragDX, dragDY);
					}else{
						if (touchMode == 2 && event.getPointerCount() > 1) {
							float newDist = spacing(event);
							if (newDist > 10f){
								// The ratio to the spacing at second-finger-down is applied to the
								// saved matrix around the midpoint; fingers going from 100 to 150
								// px apart scale by 1.5.
								float scale = newDist / oldSpacing;
								if (matrixValues[Matrix.MSCALE_X] == 5f && scale > 1) keepTile = false;
								// Past 5.1 the move is ignored until ACTION_POINTER_UP pulls the
								// scale back to 5.
								if ((matrixValues[Matrix.MSCALE_X]<=5.1f)) {
									matrix.set(savedMatrix);
									matrix.postScale(scale, scale, midPoint.x, midPoint.y);
									zoomed = true;
								}else return true;
							}
						}
					};
					break;

				default:
					return true;
			};this.postInvalidate();
		};return true;
	} 

}
