/*
 * Pages horizontally through a list of page file names using three ContentWebViews laid side by
 * side. Each page index maps to a view by index modulo 3. setUrls loads the views around the start
 * page, and onLayout places them at index times the width, then scrolls to the current page. On
 * release of a drag, currentIndex moves by one and the view two pages behind is laid out ahead of
 * the new page and loads it. The current page is also exposed as its URL, title, plain text or a
 * bitmap, and it is marked read on each touch.
 */
package com.bratevel.reader.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.text.Html;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.Toast;

import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebPager extends ViewGroup {

	private Map pageMap;
	private ContentWebView prevView;
	private ContentWebView currView;
	private ContentWebView nextView;
	
	// 滚动控制
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Fling speed in pixels per second above which a release turns the page even if the drag was
	 * 100 px or less.
	 */
	private final int slopPx = 150;
	/**
	 * Assigned only when a touch goes down in onInterceptTouchEvent, so onTouchEvent measures the
	 * drag from there.
	 */
	private int downX = 0;
	private int lastX;
	private int downY;
	private ArrayList urls;
	// 页面位置下标
	private int currentIndex = 0;
	private int centerIndex = 0;
	
	private String basePath;
	
	public WebPager(Context context, String path) {
		super(context);
		pageMap = new HashMap();
		basePath = path;
		
		scroller = new Scroller(context);
		// 加载样式增加可用页面
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		try {
			// 创建动态页面
			prevView = new ContentWebView(context);
			currView = new ContentWebView(context);
			nextView = new ContentWebView(context);
			
			// 加载后先添加进去
			addView(prevView, params);
			addView(currView, params);
			addView(nextView, params);
			
			pageMap.put(0, prevView);
			pageMap.put(1, currView);
			pageMap.put(2, nextView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ContentWebView getPageView(int paramInt){
		return (ContentWebView)this.pageMap.get(paramInt % 3);
	}
	
	private void scrollToPage(int currentIndex) {
		if (getScrollX() == (getWidth() * currentIndex))
			return;
		// Moves from the current scroll to the page offset over 500 ms, and computeScroll applies
		// it frame by frame.
		scroller.startScroll(getScrollX(), 0, getWidth() * currentIndex - getScrollX(), 0, 500);
		postInvalidate();
	}
	
	/**
	 * 标记当前页面，表示已经读过
	 */
	private void markCurrentRead() {
		// Called from setUrls with three or more URLs and on every down event.
		String url = (String)urls.get(currentIndex);
		AppPaths.mapCache.put(url, true);
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public void setFontSize(int fontSize) {
		this.prevView.setFontSize(fontSize);
		this.currView.setFontSize(fontSize);
		this.nextView.setFontSize(fontSize);
	}
	
	public void applyStyle(ContentMenuListener contentMenuController) {
		this.prevView.setContentMenuListener(contentMenuController);
		this.currView.setContentMenuListener(contentMenuController);
		this.nextView.setContentMenuListener(contentMenuController);
	}

	/**
	 * With one or two URLs only the first views load and currentIndex becomes startPos. With three
	 * or more, the views around startPos load: startPos 9 of 10 centers on 8 and loads 7, 8 and 9.
	 */
	public void setUrls(ArrayList tempurls, int startPos) {
        this.urls = tempurls;
        
        int count = this.urls.size();
        // 当数据源只有两个页面时，此处做特殊处理
        if (count == 2) {
        	// currentIndex is taken from startPos only for two or more URLs; with one URL it keeps
        	// its earlier value.
        	currentIndex = startPos;
        	// 设置内部的加载数据
        	this.prevView.loadPage(basePath, (String) urls.get(0));
        	this.currView.loadPage(basePath, (String) urls.get(1));
        	
        	// 起始位置为1时，直接显示第二个页面
        	if(startPos == 1)
        		scrollTo(AppPaths.defaultWidth, 0);
        }
        else if(count == 1) {
        	// 设置内部的加载数据
        	this.prevView.loadPage(basePath, (String) urls.get(0));
        }
        else{
	        currentIndex = startPos;
	        if (currentIndex == 0)
				centerIndex = 1;			// 当首页时，第2个view居中
			else if (currentIndex == urls.size() - 1)
				centerIndex = urls.size() - 2;	// 当末页时，倒数第2个view居中
			else
				centerIndex = currentIndex;
	         
	        markCurrentRead();
	        
	        // 加载前，先把页面的布局调整好，并且根据url情况，装载所需的页面
	         // 加载中间、前后
	        ContentWebView view;
	        view = this.getPageView(this.centerIndex);
	        view.loadPage(basePath, (String) this.urls.get(this.centerIndex));
	        
	        view = this.getPageView(this.centerIndex - 1);
	        view.loadPage(basePath, (String) this.urls.get(this.centerIndex - 1));
	     
	        view = this.getPageView(this.centerIndex + 1);
	        view.loadPage(basePath, (String) this.urls.get(this.centerIndex + 1));
        
	        onLayout(false, 0, 0, this.getWidth(), this.getTop());	
        }
	}

	public Bitmap captureCurrent() {
		Bitmap bitmap = null;
	    Picture picture;
    	try {
    		// Only pages with a content height of at most 2000 are drawn. Taller pages and any
    		// exception return null, so callers must handle null, and RGB_565 drops transparency.
    		if(getPageView(currentIndex).getContentHeight() <= 2000) {
	    		picture = getPageView(currentIndex).capturePicture();
	    		bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
	    		Canvas c = new Canvas(bitmap);  
	    		picture.draw(c);
    		}
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
		return bitmap;
	}

	public String getCurrentUrl() {
		return (String) urls.get(currentIndex); 
	}
	/**
	 * 根据Scroller更新滚动位置
	 */
	@Override
	public final void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	public String getCurrentTitle() {
		// Needs an entry for the current URL in HtmlCache.articleCache; without one, the getTitle
		// call throws.
		PageEntry article = (PageEntry) HtmlCache.articleCache.get(urls.get(currentIndex));
		return article.getTitle();
	}

	public String getCurrentPlainText() {
		String plainText = "";
		try {
			// Builds the path the same way HtmlBuilder builds it from an issue id and a page key,
			// with basePath in the id's place and the URL as the key.
			String fileName = AppPaths.getMagRootDir() + basePath + "/tempFullDatas/" + urls.get(currentIndex);
			String fileString = FileUtils.decryptFile(this.basePath, fileName);
			//去除附加的样式字符串
			String _style = "<style>.*</style>";
			String _script = "<script language=\"javascript\">.*</script>";
			String _loading = "<div id=\"pre\" style=\"text-align:center\">内容加载中....</div>";
			// Without DOTALL, . stops at line breaks, so each pattern removes only a block whose
			// tags sit on one line. The greedy .* also runs from the first opening tag to the last
			// closing tag on that line.
			Pattern p = Pattern.compile(_style + "|" + _script + "|" + _loading);  
			Matcher m = p.matcher(fileString);
			//进行正则匹配， 把多余的标签和JS代码过滤掉
			fileString = m.replaceAll("");  
			plainText = Html.fromHtml(fileString).toString();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return plainText;
	}
	
	/**
	 * 拦截触摸消息
	 * 水平移动超过20px且竖直移动小于20px时拦截事件，由本控件处理翻页
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean interceptTouch = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//设置当前页面的标识，表示已读
			markCurrentRead();
			downX = (int) ev.getX();
			lastX = (int) ev.getX();
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// When a move is not intercepted, both baselines shift to the current point. The 20 px
			// limits therefore apply between consecutive move events, not across the whole
			// gesture.
			if (Math.abs(ev.getX() - lastX) > 20 && Math.abs(ev.getY() - downY) < 20) {
    			interceptTouch = true;
    		}
			else{
				//水平移动不超过20px或竖直移动不小于20px时，不做拦截
				lastX = (int) ev.getX();
	            downY = (int) ev.getY();
	            interceptTouch = false;				
			}
			return interceptTouch;
		}
		if (!interceptTouch){
			interceptTouch = super.onInterceptTouchEvent(ev);
		}
		return interceptTouch;
	}
	
	/**
	 * 布局原理，是采用多个Child交错布局，实现跨Child的滑动
	 */
	@Override
	protected final void onLayout(boolean paramBoolean, int paramInt1,
			int paramInt2, int paramInt3, int paramInt4) {
		int sumWidth = 0;
	    int count = getChildCount();
	    // The first pass places each visible child left to right by its measured width. At width
	    // 480, prevView sits at 0, currView at 480 and nextView at 960.
	    for (int index = 0; index < count; ++index) {
	      android.view.View child = getChildAt(index);
	      if (child.getVisibility() != View.GONE) {
	    	  int width = child.getMeasuredWidth();
	    	  child.layout(sumWidth, 0, sumWidth + width, child.getMeasuredHeight());
		      sumWidth += width;
	      }
	    }
	    // At currentIndex 0 the first pass already matches pages 0 to 2. Otherwise the three views
	    // go around the current page (kept off the ends) and the scroll jumps to currentIndex.
	    if(currentIndex > 0) {
	    	// For currentIndex 4 of 10 URLs, centerIndex is 4. Pages 3, 4 and 5 go to keys 0, 1
	    	// and 2 at 3, 4 and 5 widths, and the scroll moves to 4 widths.
	    	centerIndex = Math.max(1, Math.min(currentIndex, urls.size() - 2));
	    	this.getPageView(this.centerIndex).layout(this.getWidth() * this.centerIndex, 0, this.getWidth() * (this.centerIndex + 1), this.getHeight());
	        this.getPageView(this.centerIndex + 1).layout(this.getWidth() * (this.centerIndex + 1), 0, this.getWidth() * (this.centerIndex + 2), this.getHeight());
	        this.getPageView(this.centerIndex - 1).layout(this.getWidth() * (this.centerIndex - 1), 0, this.getWidth() * this.centerIndex, this.getHeight());
	        this.scrollTo(this.currentIndex * this.getWidth(), 0);	
	    }
	}

	/**
	 * 设定测定宽高
	 */
	@Override
	protected final void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			// Each child gets the pager's own measure specs, so each page is as large as the
			// pager.
			getChildAt(i).measure(paramInt1, paramInt2);
		}
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// 当前页面视图锁定触摸时，不翻页
		if ((getPageView(currentIndex) != null) && (getPageView(currentIndex).isTouchLocked())) {
			// The event is consumed before the velocity tracker sees it.
			return true;
		}
	    if (velocityTracker == null) {
	      this.velocityTracker = VelocityTracker.obtain();
	    }

	    velocityTracker.addMovement(event);

	    switch (event.getAction()) {
	      case MotionEvent.ACTION_DOWN:
	        lastX = (int)event.getX();
	        // A down during a running animation stops it, so the drag starts from the current
	        // scroll.
	        if (!scroller.isFinished()) 
	          scroller.abortAnimation();
	        break;
	      case MotionEvent.ACTION_MOVE:
	        scrollBy((int)(lastX - event.getX()), 0);
	        lastX = (int)event.getX();
	        break;
	      case MotionEvent.ACTION_UP:
	        velocityTracker.computeCurrentVelocity(1000);
	        int velocityX = (int)velocityTracker.getXVelocity();

	        // A rightward velocity over 150 px/s goes back even when the drag went left, since
	        // either test alone is enough.
	        if (velocityX > slopPx || (downX - lastX) < -100) {
	          if (currentIndex <= 0) {
	            Toast.makeText(getContext(), "第一篇!", Toast.LENGTH_SHORT).show();
	          }
	          else{
	        	  --currentIndex;
	        	  // 提前把动态调整页面边界
	        	  if(currentIndex > 0 && currentIndex < urls.size() - 2) {
	        		  // Stepping from page 5 to page 4 of 10: 4 lies between 0 and 8, so key 0 is
	        		  // laid out at 3 widths and loads page 3.
	        		  ContentWebView pageView =  (ContentWebView)this.pageMap.get((currentIndex - 1) % 3);
	        		  pageView.layout(this.getWidth() * (currentIndex - 1), 0, this.getWidth() * currentIndex, this.getHeight());
	        		  pageView.loadPage(basePath, (String) urls.get(currentIndex - 1));
	        	  }
	          }
	        }
	        else if (velocityX < -slopPx || (downX - lastX) > 100) {
	          if (currentIndex >= urls.size() - 1)
	            Toast.makeText(getContext(), "最后一篇!", Toast.LENGTH_SHORT).show();
	          else{
	        	  ++currentIndex;
	        	  // 提前把动态调整页面边界
	        	  if (currentIndex > 1 && currentIndex < urls.size() - 1) {
	        		  // Stepping from page 4 to page 5 of 10: 5 lies between 1 and 9, so key 0 is
	        		  // laid out at 6 widths and loads page 6.
	        		  ContentWebView pageView =  (ContentWebView)this.pageMap.get((currentIndex + 1) % 3);
	        		  pageView.layout(this.getWidth() * (currentIndex + 1), 0, this.getWidth() * (currentIndex + 2), this.getHeight());
	        		  pageView.loadPage(basePath, (String) urls.get(currentIndex + 1));
	        	  }
	          }
	        }
	        scrollToPage(currentIndex);

	        // 回收VelocityTracker对象：
	        velocityTracker.recycle();
	        velocityTracker = null;
	        break;
      	}
	    return true;
	}

	/**
	 * 限制滚动：处于最前或最后一篇时不拖动
	 */
	@Override
	public final void scrollBy(int paramInt1, int paramInt2) {
		// With 4 URLs and width 480, moves are dropped while the scroll sits at exactly 0 or at
		// 1440.
		if(getScrollX() != 0 && getScrollX() != (urls.size() - 1) * getWidth())
	    	super.scrollBy(paramInt1, paramInt2);
	}
}
