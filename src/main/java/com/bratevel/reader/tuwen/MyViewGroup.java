/*
 * Horizontal pager that shows any number of pages with three recycled PageView children. Page n is
 * drawn by child (n + 3) % 3 and placed at x = n × width, so scrolling to currentPage × width
 * shows it with its neighbours on either side. When a swipe ends on a new page, currentPage
 * changes, the listener is told to load it, and ScrollHandler resets the child that became the far
 * neighbour. setPageContent, refreshPage and setImageUrl check which page a child holds before
 * writing to it.
 */
package com.bratevel.reader.tuwen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class MyViewGroup extends ViewGroup {
    /**
     * 手指按下时点的X坐标
     */
    private int downX;
    /**
     * 手指按下时点的Y坐标
     */
    private int downY;
    private VelocityTracker velocityTracker;
    private int lastX;
    private Scroller scroller;
    /**
     * Fling speed in pixels per second needed to turn a page, measured over 1000 ms.
     */
    private final int threshold = 150;
    /**
     * 当前应该显示第几页
     */
    int currentPage = 0;
    private OnLastPageListener endListener;
    private long lastToastTime;
    /**
     * Number of pages in the list; bounds scrolling and page turns, and is replaced by
     * setCurrentPage.
     */
    private int pageCount = 3;
    public PageChangeListener listener;
    private boolean hasMore;
    /**
     * Maps slot 0..2 to its PageView; filled once in initPages.
     */
    private Map pageViews = new HashMap<Integer, PageView>();

    public Handler scrollHandler = new ScrollHandler(this);

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPages(context);
    }

    public MyViewGroup(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
        initPages(context);
    }

    /**
     * 设置viewgroup里面的孩子的属性和个数
     * PageView继承于LinearLayout
     * @param context
     */
    private void initPages(Context context) {
        scroller = new Scroller(context);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        PageView page1 = new PageView(context);
        PageView page2 = new PageView(context);
        PageView page3 = new PageView(context);

        this.addView(page1, params);
        this.addView(page2, params);
        this.addView(page3, params);

        pageViews.put(0, page1);
        pageViews.put(1, page2);
        pageViews.put(2, page3);
    }

    /**
     * @param page 页码
     * @return 返回index
     */
    private int getPageIndexAt(int page) {
        // Returns the page index the slot's web view was last loaded with, which differs from page
        // once the slot has been reused.
        return getPage(page).getIndex();
    }

    /**
     * 获得该位置的页面
     *
     * @param page 页码
     * @return
     */
    final PageView getPage(int page) {
        // The + 3 keeps page -1 on slot 2; page 7 uses slot 7 % 3 = 1.
        return (PageView) pageViews.get((page + 3) % 3);
    }

    /**
     * 平滑滑动
     *
     * @param page
     */
    private void smoothScrollToPage(int page) {
        // Animates from the current scroll to page × width in 500 ms; with width 480 and scrollX
        // 1000, page 2 gives a delta of -40. computeScroll then steps the view until the Scroller
        // finishes.
        if (getScrollX() != this.getWidth() * page) {
            int delta = this.getWidth() * page - getScrollX();
            scroller.startScroll(getScrollX(), 0, delta, 0,
                    500);
            postInvalidate();
        }
    }

    /**
     * 获取当前所在页
     *
     * @return the currentPage
     */
    public final int getCurrentPage() {
        return currentPage;
    }

    /**
     * @param page
     */
    public final void refreshPage(int page) {
        // Shows the error view only if the slot still holds this page; with current page 5, slot 2
        // holds page 5, so a late failure for page 2 is dropped.
        if (page == getPageIndexAt(page))
            getPage(page).showError(page);
    }

    /**
     * 设置当前所在页码
     *
     * @param page
     * @param pageCount
     */
    public final void setCurrentPage(int page, int pageCount) {
        // Sets pageCount, puts the current page and both neighbours in their loading state, then
        // lays the slots out around the new page.
        this.pageCount = pageCount;
        this.currentPage = page;
        int prev = page - 1;
        int prevIndex = prev < 0 ? prev + 3 : prev;
        getPage(page).load(null, page, null);
        getPage(page - 1).load(null, prevIndex, null);
        getPage(page + 1).load(null, page + 1, null);
        this.onLayout(true, 0, 0, getWidth(), getTop());
    }

    public final void setPageContent(int page, String content, String tag) {
        // Content is written only while the slot holds this page, and the listener hears
        // onPageRead only for the page on screen.
        if (page == getPageIndexAt(page) && content != null) {
            getPage(page).load(content, page, tag);
            if (page == currentPage && listener != null)
                listener.onPageRead(tag, page);
        }
    }

    public final void setEndListener(OnLastPageListener listener) {
        this.endListener = listener;
    }

    public final void setListener(PageChangeListener listener, boolean hasMore) {
        this.listener = listener;
        this.hasMore = hasMore;
        for (int i = 0; i < pageViews.size(); i++) {
            getPage(i).setListener(listener);
        }
    }

    public final void disableLoadMore() {
        hasMore = false;
    }

    public final void setImageUrl(int page, String imageName, String localUrl) {
        getPage(page).setImageUrl(imageName, localUrl, page);
    }

    /*
     * 调用computeScrollOffset()返回true 说明滚动尚未完成 false说明滚动已经完成
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            this.postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) ev.getX();
                downY = (int) ev.getY();
                // A new touch stops any snap animation so the finger takes over from where the
                // view stands.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastX);
                float dy = Math.abs(ev.getY() - downY);
                // Takes over the gesture when one move step goes more than 35 px sideways and less
                // than 20 px vertically; otherwise both references move to this event, so the test
                // compares against the previous move, not the touch-down point.
                if (dx > 35 && dy < 20) {
                    return true;
                } else {
                    lastX = (int) ev.getX();
                    downY = (int) ev.getY();
                }
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 随着滑动更新
     */
    @Override
    protected void onLayout(boolean changed, int top, int i1, int r, int bot) {
        if (changed) {
            int sum = 0;
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View localView = this.getChildAt(index);
                if (localView.getVisibility() != View.GONE) {
                    int width = localView.getMeasuredWidth();
                    localView.layout(sum, 0, sum + width,
                            localView.getMeasuredHeight());
                    sum += width;
                }
            }

            // Overrides the first pass: with width 480 and currentPage 4, slot 1 spans 1920–2400,
            // slot 2 (page 5) 2400–2880, slot 0 (page 3) 1440–1920, and the view scrolls to 1920.
            if (currentPage >= 0) {
                getPage(currentPage).layout(this.getWidth() * currentPage, 0,
                        this.getWidth() * (currentPage + 1), this.getHeight());
                getPage(currentPage + 1).layout(
                        this.getWidth() * (currentPage + 1), 0,
                        this.getWidth() * (currentPage + 2), this.getHeight());
                getPage(currentPage - 1).layout(
                        this.getWidth() * (currentPage - 1), 0,
                        this.getWidth() * currentPage, this.getHeight());
                this.scrollTo(currentPage * this.getWidth(), 0);
            }
        }
    }

    /**
     * 测量view的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View localView = getChildAt(i);
            // Each child gets the parent's own measure specs, so every page is measured at the
            // pager's full size.
            localView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 滑动页面时的事件
     * 用VelocityTracker测量快速滑动的速度
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int dx = 0;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags the content with the finger; scrollTo clamps it to the page range.
                dx = (int) (lastX - event.getX());
                scrollBy(dx, 0);
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int xSpeed = (int) velocityTracker.getXVelocity();
                // A rightward fling over 150 px/s that moved over 30 px from touch-down goes back
                // a page; on page 0 it instead shows a toast at most once every 2 seconds.
                if (xSpeed > threshold && (event.getX() - downX) > 30) {
                    if (currentPage <= 0) {
                        long delta = System.currentTimeMillis() - lastToastTime;
                        if (delta > 2000) {
                            Toast.makeText(getContext(), "前面没有了", Toast.LENGTH_SHORT).show();
                            lastToastTime = System.currentTimeMillis();
                        }
                    } else {
                        // currentPage changes before ScrollHandler handles the message, so the
                        // handler works on the new page's neighbours.
                        currentPage--;
                        scrollHandler.sendEmptyMessage(1);
                        if (listener != null) {
                            listener.onPageSelected(currentPage);
                        }
                    }
                    smoothScrollToPage(currentPage);
                } else if (xSpeed < -threshold && (downX - event.getX()) > 30) {
                    if (currentPage >= pageCount - 1) {
                        OnLastPageListener lastPageListener = endListener;
                    } else {
                        currentPage++;
                        scrollHandler.sendEmptyMessage(0);
                        if (listener != null) {
                            listener.onPageSelected(currentPage);
                        }
                    }
                    smoothScrollToPage(currentPage);
                } else {
                    smoothScrollToPage(currentPage);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;
    }

    /*
    * 限制滑动范围
    */
    @Override
    public void scrollTo(int x, int y) {
        // Keeps the scroll between page 0 and the last page; with 10 pages and width 480, x is
        // held in 0..4320.
        x = Math.max(0, Math.min((pageCount - 1) * getWidth(), x));
        super.scrollTo(x, y);
    }
}
