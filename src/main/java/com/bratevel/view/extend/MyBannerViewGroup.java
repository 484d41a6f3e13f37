/*
 * Three-page horizontal banner: three placeholder ImageViews sit side by side, and the view
 * scrolls across them one width per page. A drag scrolls by the finger's travel. On release, the
 * fling speed picks the previous, next or same page, and Scroller animates there through
 * computeScroll. A page change updates currentPage, posts a delayed message to the handler and
 * notifies the page listener, while dispatchTouchEvent keeps the parent from taking horizontal
 * drags.
 */
package com.bratevel.view.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.bratevel.mobileforhznew.reader.R;

import java.util.HashMap;

/**
 * banner排列及逻辑实现
 */
public class MyBannerViewGroup extends ViewGroup {

	/** 界面数量 */
	private int pageCount = 3;
	/** 当前显示的是第几页 */
	int currentPage = 0;
	/** 上次触摸的点 */
	private int lastTouchX;

	/** 滑动速度阈值 */
	private final int flingThreshold = 150;
	/**
	 * Obtained on the first touch that reaches the tracking code and recycled on ACTION_UP, so
	 * each gesture starts with a fresh tracker.
	 */
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	public GestureDetector gestureDetector;
	private float downX = 0;
	private float downY = 0;
	/** 存放View的容器 */
	private HashMap viewMap = new HashMap();
	/**
	 * Receives message 1 after a move to the previous page and message 0 after a move to the next
	 * page, each 300 ms later.
	 */
	public Handler handler = new BannerHandler(this);

	/** 监听页面改变 */
	public OnPageSelectedListener pageChangeListener;

	public MyBannerViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyBannerViewGroup(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Builds the pages in order, so child i and viewMap key i are the same ImageView; getPageView
	 * and setScaleTypeForAll rely on this.
	 */
	private void init(Context context) {
		scroller = new Scroller(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ImageView im1 = new ImageView(context);
		im1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		im1.setImageResource(R.drawable.bg_default);
		ImageView im2 = new ImageView(context);
		im2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		im2.setImageResource(R.drawable.bg_default);
		ImageView im3 = new ImageView(context);
		im3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		im3.setImageResource(R.drawable.bg_default);
		addView(im1, params);
		addView(im2, params);
		addView(im3, params);
		viewMap.put(0, im1);
		viewMap.put(1, im2);
		viewMap.put(2, im3);
		gestureDetector = new GestureDetector(getContext(),
				new BannerTapListener(this));
	}

	/**
	 * 根据传入的索引，滚动到对应的页面
	 * 
	 * @param pageIndex
	 */
	private void scrollToPage(int pageIndex) {
		// Skips the animation when already aligned. Otherwise the Scroller runs from the current
		// offset to pageIndex × width over 500 ms; for example, width 720 at offset 900 going to
		// page 1 scrolls by -180.
		if (getScrollX() != pageIndex * getWidth()) {
			// 计算要相对于当前点移动的距离
			int xdis = pageIndex * getWidth() - getScrollX();
			// 这个方法必须和invalidate或postInvalidate共用，才能起到效果
			scroller.startScroll(getScrollX(), 0, xdis, 0, 500);
			// 重绘view，会默认调用computeScroll()
			postInvalidate();
		}
	}

	// //////////////////////////////对外提供的接口///////////////////////////////////////

	/**
	 * 获取当前是第几页的索引
	 * 
	 * @return
	 */
	public final int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 根据索引，获取对应的View
	 * 
	 * @param index
	 * @return
	 */
	public final ImageView getPageView(int index) {
		// Wraps the index into 0..2 so layout can ask for the neighbours of the end pages: -1 maps
		// to 2 and 3 maps to 0. An index below -3 gives a negative key and a null result.
		int i = (index + 3) % 3;
		return (ImageView) viewMap.get(i);
	}

	/**
	 * 设置当前页面的图片
	 * 
	 * @param bitmap
	 * @param index
	 */
	public final void setPageBitmap(Bitmap bitmap, int index) {
		getPageView(index).setImageBitmap(bitmap);
	}

	/**
	 * 设置所有图片同样的显示方式
	 * 
	 * @param scaleType
	 */
	public final void setScaleTypeForAll(ImageView.ScaleType scaleType) {
		for (int i = 0; i < 3; i++) {
			ImageView imageView = (ImageView) viewMap.get(i);
			imageView.setScaleType(scaleType);
		}
	}

	/**
	 * 设置监听事件
	 * 
	 * @param listener
	 */
	public final void setPageChangeListener(OnPageSelectedListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * 处理Scroller的平滑滚动
	 */
	@Override
	public void computeScroll() {
		// 看这个方法是不是还在提供滚动
		if (scroller.computeScrollOffset()) {
			// Goes through the clamping scrollTo below and keeps requesting frames until the
			// Scroller reports that it has finished.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getRawX();
		float y = ev.getRawY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int differenceX = (int) (x - downX);
			int differenceY = (int) (y - downY);
			// Ties count as horizontal, so a drag with equal offsets on both axes also stops the
			// parent from intercepting.
			if (Math.abs(differenceX) >= Math.abs(differenceY)) {
				// 水平移动事件对横向滑动做处理
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The first pass places each visible child left to right at its measured width. The pass
		// below then moves the current page and its two neighbours into full-width slots around
		// currentPage.
		int iw = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				int childWidth = childView.getMeasuredWidth();
				childView.layout(iw, 0, iw + childWidth,
						childView.getMeasuredHeight());
				iw += childWidth;
			}
		}
		// With currentPage 0 and width 720, page 0 goes to 0..720, page 1 to 720..1440, and the
		// wrapped page 2 to -720..0; the scrollTo clamp keeps that negative slot out of reach.
		if (currentPage >= 0) {
			getPageView(currentPage).layout(currentPage * getWidth(), 0,
					(currentPage + 1) * getWidth(), getHeight());
			getPageView(currentPage + 1).layout(
					(currentPage + 1) * getWidth(), 0,
					(currentPage + 2) * getWidth(), getHeight());
			getPageView(currentPage - 1).layout(
					(currentPage - 1) * getWidth(), 0, currentPage * getWidth(),
					getHeight());
			scrollTo(currentPage * getWidth(), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(MeasureSpec.UNSPECIFIED,
					MeasureSpec.UNSPECIFIED);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the gesture detector consumes never reach the velocity tracker.
		if (gestureDetector.onTouchEvent(event)) {
			// 优先交给手势检测处理
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves the content with the finger: a 30 px drag to the left raises the scroll offset
			// by 30.
			scrollBy((int) (lastTouchX - event.getX()), 0);
			lastTouchX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Velocity is in pixels per second, and a positive value means the finger moved right,
			// toward the previous page. For example, 400 on page 1 moves to page 0, posts message
			// 1 and notifies the listener, while 400 on page 0 only snaps back. Speeds from -150
			// to 150 snap back to the current page.
			velocityTracker.computeCurrentVelocity(1000);
			// 获取X轴的速度
			int xVelocity = (int) velocityTracker.getXVelocity();
			if (xVelocity > flingThreshold) {
				// 抛到右边
				if (currentPage > 0) {
					currentPage--;
					handler.sendEmptyMessageDelayed(1, 300);
					if (pageChangeListener != null) {
						pageChangeListener.onPageSelected(currentPage);
					}
				}
				scrollToPage(currentPage);
			} else if (xVelocity < -flingThreshold) {
				// 抛到左边
				if (currentPage < pageCount - 1) {
					currentPage++;
					handler.sendEmptyMessageDelayed(0, 300);
					if (pageChangeListener != null) {
						pageChangeListener.onPageSelected(currentPage);
					}
				}
				scrollToPage(currentPage);
			} else {
				scrollToPage(currentPage);
			}
			velocityTracker.recycle();
			velocityTracker = null;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		// With three pages, every scroll, whether dragged or animated, is clamped to 0 .. 2 ×
		// width.
		x = Math.max(0, Math.min((pageCount - 1) * getWidth(), x));
		super.scrollTo(x, y);
	}
}
