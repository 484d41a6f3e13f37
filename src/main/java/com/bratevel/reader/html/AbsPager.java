/*
 * Pages horizontally through a list of article pages using three ArticleViews placed side by side
 * in an absolute layout. Each page index maps to a view by index modulo 3. setPages must run
 * before any touch handling, because it stores the pages, loads the views around the start and
 * adds them at x = index times the screen width. On release of a horizontal drag, currentIndex
 * moves by one, the view left two pages behind is moved ahead of the new page, and its content is
 * queued through PageHandler.
 */
package com.bratevel.reader.html;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.AbsoluteLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.bratevel.reader.util2.AppPaths;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 切页功能实现类
public final class AbsPager extends AbsoluteLayout{

	/**
	 * Y of the last down event, compared on release to detect a vertical swipe of more than 50 px.
	 */
	int touchStartY;
	private String baseDir;
	private String fileSuffix;
	private VelocityTracker velocityTracker;
	
	// 页面内容数据
	private List pages;
	private PagerListener pageListener;
	/**
	 * Keys 0, 1 and 2 start as prevView, currView and nextView, but roles rotate as pages advance,
	 * so key 1 holds whichever page leaves 1 after division by 3.
	 */
	private Map pageMap = new HashMap();
	// 动态切页
	private ArticleView prevView;
	private ArticleView currView;
	private ArticleView nextView;
	// 滚动控制
	private Scroller scroller;
	/**
	 * Fling speed in pixels per second above which a release turns the page even if the drag was
	 * 80 px or less.
	 */
	private final int slopPx = 100;
	/**
	 * Assigned only in onInterceptTouchEvent, so the release test in onTouchEvent measures the
	 * drag from the first touch of the gesture.
	 */
	private int downX = 0;
	/**
	 * Shared by both touch methods: the intercept path does not update it on moves, so the first
	 * move that onTouchEvent sees scrolls by the whole distance from the down point.
	 */
	private int lastX;
	private int pageCount = 0;
	// 页面位置下标
	private int currentIndex = 0, centerIndex = 0;
	// 动态加载页面
	private Handler handler = new PageHandler(this);
	
	public AbsPager(Context context, String baseDir, String fileSuffix) {
		super(context);
		
		this.baseDir = baseDir;
		this.fileSuffix = fileSuffix;
		
		setBackgroundColor(Color.WHITE);
		
		scroller = new Scroller(context);
		
		try {
			Typeface typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			
			prevView = new ArticleView(context, typeface, this.baseDir, this.fileSuffix);
			currView = new ArticleView(context, typeface, this.baseDir, this.fileSuffix);
			nextView = new ArticleView(context, typeface, this.baseDir, this.fileSuffix);
			
			pageMap.put(0, prevView);
			pageMap.put(1, currView);
			pageMap.put(2, nextView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Animates over 600 ms from the current scroll to the page offset, and computeScroll applies
	 * each step. With width 480 at scroll 1000, page 2 gives a move of 960 - 1000 = -40 px.
	 */
	private void scrollToPage(int position) {
		if (getScrollX() == (getWidth() * position))
			return;
		scroller.startScroll(getScrollX(), 0, getWidth() * position - getScrollX(), 0, 600);
		postInvalidate();
	}
	/**
	 * Page 4 uses key 1 and page 5 uses key 2.
	 */
	private ArticleView getPageView(int position) {
		return (ArticleView) pageMap.get(position % 3);
	}
	
	public final void release() {
		prevView.refreshTextColors();
		currView.refreshTextColors();
		nextView.refreshTextColors();
	}

	/**
	 * Called for the first three pages from setPages and, through PageHandler, for each view
	 * recycled after a swipe. It replaces the view's template and paragraph data.
	 */
	public final void loadPageContent(ArticleView view, int pageStartIndex) {
		// An article of one or two pages has no page for the third view.
		if (pageStartIndex < 0 || pageStartIndex >= pages.size())
			return;
		// 在装载内容之前，设置版式和段落信息
		List list = (List) pages.get(pageStartIndex);
		// A first entry without images selects the plain template name, otherwise the photo
		// variant. With tplGroup 3 and tplStyle 2 this gives tpl_config.3.2.plist.json or
		// tpl_config.3.photo_2.plist.json. The list must not be empty.
		String sign = ((PageInfo) list.get(0)).getImages() == null ? "." : "_";
		Context context = getContext();
		PageInfo firstPageInfo = (PageInfo) list.get(0);
		// 设置html内容
		String tplConfigFile = null;
		if (sign.equals("_"))
			tplConfigFile = "tpl_config." + firstPageInfo.getTplGroup() + ".photo_" + firstPageInfo.getTplStyle() + ".plist.json";
		else
			tplConfigFile = "tpl_config." + firstPageInfo.getTplGroup() + sign +  firstPageInfo.getTplStyle() + ".plist.json";
		
		view.setContent(HtmlTemplateLoader.loadTemplate(context, tplConfigFile));
		// 绑定段落信息
		view.bindPages(list, pageCount, pageStartIndex % 5);
	}
	public final void setPageListener(PagerListener listener) {
		this.pageListener = listener;
	}
	public final void setPages(List pagesArray, LinkOpenListener linkListener) {
		// 需要显示的页面数量
		pageCount = pagesArray.size();
		
		this.pages = pagesArray;
		// currentIndex is reset to 0, so centerIndex always becomes 1 below and pages 0, 1 and 2
		// load into keys 0, 1 and 2, as far as the list has them.
		this.currentIndex = 0;
		
		// 设置当前居中视图的位置
		if (currentIndex == 0)
			centerIndex = 1;			// 当首页时，第2个view居中
		else if (currentIndex == pagesArray.size() - 1)
			centerIndex = pagesArray.size() - 2;	// 当末页时，倒数第2个view居中
		else
			centerIndex = currentIndex;
		
		// 设置新的监听器
		for (int i = 0; i < pageMap.size(); ++i) {
			ArticleView view = (ArticleView) pageMap.get(i);
			view.setLinkListener(linkListener);
		}
		
		// 加载中间、前后
		loadPageContent(getPageView(centerIndex), centerIndex);
		loadPageContent(getPageView(centerIndex - 1), centerIndex - 1);
		loadPageContent(getPageView(centerIndex + 1), centerIndex + 1);
		
		// AppPaths.screenWidth and AppPaths.screenHeight are passed as each view's width and
		// height. Each view sits at x = its page index times that width.
		AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(AppPaths.screenWidth, AppPaths.screenHeight, (centerIndex - 1) * AppPaths.screenWidth, 0);
		AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(AppPaths.screenWidth, AppPaths.screenHeight, centerIndex * AppPaths.screenWidth, 0);
		AbsoluteLayout.LayoutParams params3 = new AbsoluteLayout.LayoutParams(AppPaths.screenWidth, AppPaths.screenHeight, (centerIndex + 1) * AppPaths.screenWidth, 0);
		
		addView(prevView, params1);
		addView(currView, params2);
		addView(nextView, params3);
	}
	
	/**
	 * 根据Scroller更新滚动位置
	 */
	@Override
	public final void computeScroll() {
		// computeScrollOffset stays true until the animation ends. Each frame scrolls to the
		// interpolated x and requests another draw.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	/**
	 * 拦截触摸消息
	 * 水平移动超过80px时拦截事件，由本控件处理滑动；
	 * 抬起时竖直方向移动超过50px，则通知PagerListener并拦截事件
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean interceptTouch = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) ev.getX();
			downX = (int) ev.getX();
			// 当触点为按下的时候，记录触点的坐标Y，方便来判断是向上或是向下的手势操作
			touchStartY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, because lastX is not updated on moves here. Once the
			// move passes 80 px, the rest of the gesture goes to onTouchEvent.
			if (Math.abs(ev.getX() - lastX) > 80) {
				interceptTouch = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			/* 当手指抬起的时候，如果当前触点的坐标Y和第一次触点时的坐标Y的差值大于50，
			 * 那么判定用户为向下或是向上的手势操作，并调用PagerListener的onVerticalSwipe方法 */
			if (Math.abs(ev.getY() - touchStartY) > 50) {
				// Without a listener, the release falls through to the default handling.
				if (pageListener != null) {
					pageListener.onVerticalSwipe();
					return true;
				}
			}
			break;
		}
		if (!interceptTouch){
			interceptTouch = super.onInterceptTouchEvent(ev);
		}
		return interceptTouch;
	}
	/**
	 * 触摸事件
	 * 处理水平拖动，抬起时根据速率和移动距离切换到上一篇或下一篇
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录第一次触点事件坐标X
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left makes the delta positive and scrolls toward later pages.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// 1s为单位，计算 x方向移动的速率
			velocityTracker.computeCurrentVelocity(1000);
			// 获取手指抬起时在X方向上的移动速率
			int velocityX = (int) velocityTracker.getXVelocity();
			// A rightward velocity over 100 px/s goes back even when the drag itself went left,
			// since either test alone is enough.
			if (velocityX > slopPx || (downX - lastX) < -80) {
				if (currentIndex <= 0) {
					Toast.makeText(getContext(), "第一篇!", Toast.LENGTH_SHORT).show();;
				}
				else {
					currentIndex--;
					
					// 提前把动态调整页面边界
					if(currentIndex > 0 && currentIndex < pages.size() - 2) {
						// Stepping from page 3 to page 2 of 10: 2 lies between 0 and 8, so the
						// view for page 1 (key 1) is moved to x = 1 width and page 1 is queued.
						// Near either end no view is moved.
						AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AppPaths.screenWidth, AppPaths.screenHeight, (currentIndex - 1) * AppPaths.screenWidth, 0);
						ArticleView view = getPageView(currentIndex - 1);
						view.setLayoutParams(params);
						// The message carries the view and its page index, and PageHandler hands
						// both to loadPageContent.
						Message message = handler.obtainMessage();
						message.obj = view;
						message.arg1 = currentIndex - 1;
						message.what = 1;
						handler.sendMessageAtTime(message, 500);
					} 
				}
			}
			else if (velocityX < -slopPx || (downX - lastX) > 80) {
				if (currentIndex >= pages.size() - 1)
					Toast.makeText(getContext(), "最后一篇!", Toast.LENGTH_SHORT).show();
				else {
					currentIndex++;
					// 提前把动态调整页面边界
					if (currentIndex > 1 && currentIndex < pages.size() - 1) {
						// Stepping from page 2 to page 3 of 10: 3 lies between 1 and 9, so the
						// view for page 4 (key 1) moves to x = 4 widths and page 4 is queued.
						AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AppPaths.screenWidth, AppPaths.screenHeight, (currentIndex + 1) * AppPaths.screenWidth, 0);
						ArticleView view = getPageView(currentIndex + 1);
						view.setLayoutParams(params);
						Message message = handler.obtainMessage();
						message.obj = view;
						message.arg1 = currentIndex + 1;
						message.what = 1;
						handler.sendMessageAtTime(message, 500);
					} 
				}
			}
			// 无论是上一篇还是下一篇，都需要更新索引值
			scrollToPage(currentIndex);
			// 回收VelocityTracker对象：
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
	/**
	 * 滚动
	 * 当滚动位置处于最前或最后一篇时，不发生拖动
	 */
	@Override
	public final void scrollBy(int x, int y) {
		// With 5 pages and width 480, moves are dropped while the scroll sits at exactly 0 or at
		// 1920.
		if (getScrollX() != 0 && getScrollX() != (pageCount - 1) * getWidth())
			super.scrollBy(x, y);
	}
}
