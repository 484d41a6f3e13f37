/*
 * Horizontal chapter pager: each chapter owns a screen-wide slot at x = index * width, and the
 * view scrolls to the current one. Only three EpubPageView children exist; chapter i is shown by
 * the page keyed i % 3, and pageIndex is the middle of the three chapters placed around the
 * current one. Drags scroll the strip, while a fling or a turn call moves one chapter and,
 * mid-book, moves the page that fell out of range to the far side. setContent must run before
 * layout or navigation, and the list needs at least three chapters.
 */
package com.bratevel.reader.epub;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.Toast;

import com.bratevel.reader.model.ChapterProgress;
import com.bratevel.reader.model.ShelfGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlLayout extends ViewGroup implements PageNavigator
{
    private EpubPageView pageA;
    private EpubPageView pageB;
    private EpubPageView pageC;
    private EpubPageView activePage;
    /**
     * Raw list of ShelfGroup entries, indexed by chapter position.
     */
    List chapters;
    private LayoutParams pageLayoutParams;
    private Scroller scroller;
    ToolViewCallback listener;
    private VelocityTracker velocityTracker;
    private int lastTouchX;
    /**
     * Pixels per second that an ACTION_UP velocity must exceed to count as a chapter flip.
     */
    private final int flingVelocity = 150;
    /**
     * Zero-based index of the chapter in view; the strip scrolls to currentIndex * width.
     */
    int currentIndex = 0;
    /**
     * Centre of the three placed chapters, kept within 1 to chapters.size() - 2 so that both
     * neighbours exist.
     */
    int pageIndex = 0;
    private int fontSize = 16;
    /**
     * Set when goPrevious or goNext puts a new chapter into a neighbouring page; onPageFinished
     * consumes and clears them.
     */
    private boolean restorePrevAlpha = false;
    private boolean fadeNextPending = false;
    /**
     * Keys 0, 1 and 2 map to the three pages.
     */
    private Map pageMap = null;

    public ControlLayout(Context context)
    {
        super(context);
        initPages(context);
    }

    public ControlLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPages(context);
    }

    private void initPages(Context context)
    {
        scroller = new Scroller(context);
        pageMap = new HashMap();
        pageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pageA = new EpubPageView(context);
        pageA.setNavigator(this);
        pageB = new EpubPageView(context);
        pageB.setNavigator(this);
        pageC = new EpubPageView(context);
        pageC.setNavigator(this);
        pageMap.put(Integer.valueOf(0), pageA);
        pageMap.put(Integer.valueOf(1), pageB);
        pageMap.put(Integer.valueOf(2), pageC);
        addView(pageA, pageLayoutParams);
        addView(pageB, pageLayoutParams);
        addView(pageC, pageLayoutParams);
    }

    /**
     * Example: chapter 4 maps to key 1, which is pageB; a negative index gives a negative key and
     * so null.
     */
    EpubPageView getPage(int i)
    {
        return (EpubPageView) pageMap.get(i % 3);
    }

    private void scrollToPage(int curIdx)
    {
        // Animates over 500 ms from the current scroll to this chapter's slot; computeScroll steps
        // the Scroller on each redraw.
        if (getScrollX() != getWidth() * curIdx)
        {
            int dx = getWidth() * curIdx - getScrollX();
            scroller.startScroll(getScrollX(), 0, dx, 0, 500);
            postInvalidate();
        }
        currentIndex = curIdx;
        // The three loaded chapters now sit around the new current one.
        pageIndex = Math.max(1, Math.min(currentIndex, chapters.size() - 2));
        listener.onPageSelected(currentIndex);
    }

    /**
     * Re-shows all three placed chapters around the current one, used after a jump or a font size
     * change; doLayout also repositions the pages and the scroll. Pages before the current chapter
     * are flagged with setPendingFirstPage first.
     */
    private void refreshPages(boolean doLayout)
    {
        if (currentIndex == 0)
        {
            pageIndex = 1;
            pageA.setTitleVisible(false);
        }
        else if (currentIndex == chapters.size() - 1)
        {
            pageIndex = chapters.size() - 2;
            getPage(pageIndex).setPendingFirstPage();
            getPage(pageIndex - 1).setPendingFirstPage();
        }
        else
        {
            pageIndex = currentIndex;
            getPage(pageIndex - 1).setPendingFirstPage();
        }
        getPage(pageIndex).showChapter((ShelfGroup) chapters.get(pageIndex));
        getPage(pageIndex - 1).showChapter((ShelfGroup) chapters.get(pageIndex - 1));
        getPage(pageIndex + 1).showChapter((ShelfGroup) chapters.get(pageIndex + 1));
        if (doLayout)
            onLayout(false, 0, 0, getWidth(), getTop());
        listener.onPageSelected(currentIndex);
    }

    /**
     * At the last chapter only a toast shows and the strip snaps back. Otherwise, once the new
     * current chapter is past 1 and is not the last, the page that held currentIndex - 2 moves to
     * the next slot and gets the next chapter: with 6 chapters, going from 2 to 3 moves key 1 from
     * chapter 1 to slot 4.
     */
    private void goNext()
    {
        if (currentIndex >= chapters.size() - 1)
        {
            Toast.makeText(getContext(), "\u6700\u540E\u4E00\u7BC7!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            currentIndex++;
            if (currentIndex > 1 && currentIndex < chapters.size() - 1)
            {
        		EpubPageView ebpageview = (EpubPageView)pageMap.get((currentIndex + 1) % 3);
    	        ebpageview.layout(getWidth() * (currentIndex + 1), 0, getWidth() * (currentIndex + 2), getHeight());
    	                ebpageview.showChapter((ShelfGroup) chapters.get(currentIndex + 1));
                fadeNextPending = true;
            }
        }
        scrollToPage(currentIndex);
    }

    private void reloadCurrent()
    {
        scrollToPage(currentIndex);
    }

    /**
     * Mirror of goNext: when the new current chapter is past 0 and before size - 2, the page that
     * held currentIndex + 2 moves to the previous slot; with 6 chapters, going from 3 to 2 moves
     * key 1 from chapter 4 to chapter 1.
     */
    private void goPrevious()
    {

        if (currentIndex <= 0)
        {
            Toast.makeText(getContext(), "\u7B2C\u4E00\u7BC7!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            currentIndex--;
            if (currentIndex > 0 && currentIndex < chapters.size() - 2)
            {
        		EpubPageView ebpageview = (EpubPageView)pageMap.get((currentIndex - 1) % 3);
        		ebpageview.layout(getWidth() * (currentIndex - 1), 0, getWidth() * currentIndex, getHeight());
                ebpageview.showChapter((ShelfGroup) chapters.get(currentIndex - 1));
                restorePrevAlpha = true;
            }
        }
        scrollToPage(currentIndex);
    }

    public final ChapterProgress getCurrentChapter()
    {
        return getPage(currentIndex).buildBookmark();
    }

    /**
     * chapterIdx is one-based: 1 selects chapter 0.
     */
    public final void gotoPage(int chapterIdx)
    {
        currentIndex = chapterIdx - 1;
        refreshPages(true);
        Handler handler = new Handler();
        handler.postDelayed(new ShowControlsTask(this), 300L);
    }

    /**
     * A non-null chapter supplies a one-based index and its own progress, which replaces ratio.
     * Each branch gives setPendingScale to the page holding the current chapter: pageIndex - 1 at
     * the start, pageIndex + 1 at the end, and pageIndex otherwise. The three tasks are posted to
     * run after 300 ms, while layout happens at once.
     */
    public final void showChapter(ChapterProgress chapter, String ratio)
    {
        if (chapter != null)
        {
            Integer index = new Integer(chapter.getCurrentIndex());
            currentIndex = index;
            currentIndex--;
            ratio = chapter.getProgress();
        }
        if (currentIndex == 0)
        {
            pageIndex = 1;
            getPage(pageIndex - 1).setPendingScale(ratio);
        }
        else if (currentIndex == chapters.size() - 1)
        {
            pageIndex = chapters.size() - 2;
            getPage(pageIndex).setPendingFirstPage();
            getPage(pageIndex - 1).setPendingFirstPage();
            getPage(pageIndex + 1).setPendingScale(ratio);
        }
        else
        {
            pageIndex = currentIndex;
            getPage(pageIndex - 1).setPendingFirstPage();
            getPage(pageIndex).setPendingScale(ratio);
        }
        Handler handler = new Handler();
        handler.postDelayed(new LoadCurrentChapterTask(this), 300L);
        Handler handler1 = new Handler();
        handler1.postDelayed(new LoadPreviousChapterTask(this), 300L);
        Handler handler2 = new Handler();
        handler2.postDelayed(new LoadNextChapterTask(this), 300L);
        onLayout(false, 0, 0, getWidth(), getTop());
    }

    public final void setListener(ToolViewCallback toolviewcallback)
    {
        listener = toolviewcallback;
    }

    /**
     * index is zero-based here, unlike in gotoPage and ChapterProgress.
     */
    public final void setContent(String bookPath, List chapters, int index, String progress)
    {
        this.chapters = chapters;
        currentIndex = index;
        pageA.setBookPath(bookPath);
        pageB.setBookPath(bookPath);
        pageC.setBookPath(bookPath);
        showChapter(null, progress);
    }

    public final void setPagesActivated(boolean activated)
    {
        for (int i = 0; i < 3; i++)
        {
            EpubPageView pageview = (EpubPageView) pageMap.get(Integer.valueOf(i));
        	pageview.setTitleVisible(activated);
        }
    }

    public final int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * INVISIBLE keeps the pages measured and laid out, and only hides them.
     */
    public final void setPagesVisible(boolean visible)
    {
        for (int i = 0; i < 3; i++)
        {
            EpubPageView pageview = (EpubPageView) pageMap.get(Integer.valueOf(i));
        	if(visible){
        		pageview.setVisibility(View.VISIBLE);
        	}else{
        		pageview.setVisibility(View.INVISIBLE);
        	}
        }
    }

    public final float getCurrentOffset()
    {
        return getPage(currentIndex).getProgress();
    }

    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public final int getFontSize()
    {
        return fontSize;
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean result;
        // While the listener locks touch, every event snaps back to the current chapter and stops
        // the touched page loading, if a gesture left one; children receive nothing.
        if (listener.isTouchLocked())
        {
            reloadCurrent();
            if (activePage != null)
                activePage.stopLoading();
            result = true;
        }
        else
        {
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    /**
     * Font size stays within 12 to 30; each step re-shows the three chapters without relayout.
     */
    public final int increaseFontSize()
    {
        if (fontSize < 30)
        {
            fontSize++;
            refreshPages(false);
        }
        return fontSize;
    }

    public final int decreaseFontSize()
    {
        if (fontSize > 12)
        {
            fontSize--;
            refreshPages(false);
        }
        return fontSize;
    }

    public final void turnPageBack()
    {
        goPrevious();
    }

    public final void turnPageForward()
    {
        goNext();
    }

    public final void toggleToolbar()
    {
        listener.onTouchStart();
    }

    /**
     * Seeks a page newly given to the previous chapter to ratio 1.0, and one given to the next
     * chapter to 0.0; both flags are cleared whether or not they were set.
     */
    public final void onPageFinished()
    {
        if (restorePrevAlpha)
            getPage(currentIndex - 1).seekToRatio(1.0F);
        restorePrevAlpha = false;
        if (fadeNextPending)
            getPage(currentIndex + 1).seekToRatio(0.0F);
        fadeNextPending = false;
    }

    public final void hideToolbar()
    {
        listener.onTouchEnd();
    }

    /**
     * After this the layout holds no pages, chapters, scroller or listener, so it must not be laid
     * out or navigated again.
     */
    public final void release()
    {
        pageA.release();
        pageB.release();
        pageC.release();
        pageA = null;
        pageB = null;
        pageC = null;
        activePage = null;
        chapters = null;
        pageLayoutParams = null;
        scroller = null;
        listener = null;
    }

    /**
     * Intercepts a drag once it moves more than 15 px from the last position in a direction the
     * active page allows; the child then receives a cancel, and later events come to onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean result = false;
        switch (event.getAction())
        {
            // ACTION_DOWN has no break and falls through to default, so it records the touch and
            // page and then returns the base class result.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                activePage = getPage(currentIndex);
                if (currentIndex == 1)
                {
                    pageA.setTitleVisible(false);
                }
            default:
                result = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if ((activePage.canScrollForward() && event.getX() - (float) lastTouchX > 15F)
                        || (activePage.canScrollBack() && event.getX() - (float) lastTouchX < -15F))
                {
                    lastTouchX = (int) event.getX();
                    activePage.stopLoading();
                    result = true;
                }
                break;
        }
        return result;
    }

    /**
     * First lays the children side by side in child order at their measured widths, which matches
     * chapters 0 to 2. Past the first chapter, the three pages then move to the slots of chapters
     * pageIndex - 1 to pageIndex + 1: with pageIndex 4, pageA goes to 3w, pageB to 4w and pageC to
     * 5w.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int childCount = getChildCount();
        int left1 = 0;
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            // 8 is View.GONE, so gone children take no slot.
            if (child.getVisibility() != 8)
            {
                int width = child.getMeasuredWidth();
                child.layout(left1, 0, left1 + width, child.getMeasuredHeight());
                left1 += width;
            }
        }

        if (currentIndex > 0)
        {
                getPage(pageIndex).layout(getWidth() * pageIndex, 0, getWidth() * (pageIndex + 1),
                        getHeight());
                getPage(pageIndex + 1).layout(getWidth() * (pageIndex + 1), 0, getWidth() * (pageIndex + 2),
                        getHeight());
                getPage(pageIndex - 1).layout(getWidth() * (pageIndex - 1), 0, getWidth() * pageIndex,
                        getHeight());
        }
        scrollTo(currentIndex * getWidth(), 0);
    }

    /**
     * Each page receives this layout's own specs, which makes every page as large as the layout.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                // A rightward fling (positive velocity) goes back a chapter and a leftward one
                // goes forward; anything slower snaps back to the current slot.
                if (xVelocity > flingVelocity)
                {
                    goPrevious();
                }
                else if (xVelocity < -flingVelocity)
                {
                    goNext();
                }
                else
                {
                    reloadCurrent();
                }
                if (Math.abs(xVelocity) > flingVelocity)
                {
                    hideToolbar();
                }

                velocityTracker.recycle();
                velocityTracker = null;
                activePage = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // The strip follows the finger: dragging left from x 300 to 280 scrolls 20 px
                // toward the next slot.
                scrollBy((int) ((float) lastTouchX - event.getX()), 0);
                lastTouchX = (int) event.getX();
                break;
            default:
                break;
        }
        return true;
    }
}
