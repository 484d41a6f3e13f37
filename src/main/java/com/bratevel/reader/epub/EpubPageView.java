/*
 * Shows one EPUB chapter in a MyWebView as a set of pages, with a chapter title above it and a
 * label giving the pages left. showChapter loads either a built-in image page or the chapter file
 * with a body style added, then goes back to page 0. The web view is registered as this view's
 * ScrollListener, and its onPageChange and onProgress calls supply the page count and the current
 * page, which getProgress, seekToRatio and buildBookmark all use. Position restores are queued
 * with setPendingScale or setPendingFirstPage and applied once, on the next onPageChange.
 * setNavigator must be called before a chapter is shown or any page is reported.
 */
package com.bratevel.reader.epub;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.ChapterProgress;
import com.bratevel.reader.model.ShelfGroup;
import com.bratevel.reader.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;

public final class EpubPageView extends LinearLayout implements ScrollListener
{
    private View rootView;
    private WebTemplates htmlBuilder;
    private LayoutInflater inflater;
    PageNavigator navigator;
    MyWebView webView;
    private TextView titleView;
    private TextView pageView;
    private ShelfGroup currentChapter;
    private GestureDetector gestureDetector;
    /**
     * Total pages of the shown chapter, as last passed to onPageChange; it stays 0 until then, and
     * getProgress treats that as the chapter's start.
     */
    private int pageCount = 0;
    /**
     * Zero-based current page; onProgress and seekToRatio set it, and showChapter resets it to 0.
     */
    private int currentPageIndex = 0;
    /**
     * When true, the next onPageChange jumps to the last page if there is more than one, and does
     * not call navigator.onPageFinished.
     */
    private boolean pendingFirstPage = false;
    
    /**
     * Ratio to restore on the next onPageChange; it is used only when hasPendingScale is set and
     * the ratio is not 0, and it is cleared after that call either way.
     */
    private float pendingScale = 0f;
    private boolean hasPendingScale = false;
    /**
     * Used to find the extracted chapter files, passed to loadContent and to the image list in
     * PageGestureListener, and saved as the bookmark id.
     */
    String bookPath;
    public EpubPageView(Context context)
    {
        super(context);
        gestureDetector = new GestureDetector(context, new PageGestureListener(this));
        htmlBuilder = new WebTemplates();
        inflater = LayoutInflater.from(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView = inflater.inflate(R.layout.epub_webview_layout, null);
        addView(rootView,params);
        webView = (MyWebView)rootView.findViewById(R.id.epub_webview_layout_mywebview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A transparent web view lets whatever is drawn behind this page view show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Registers this view to receive onPageChange, onProgress and onReset.
        webView.setScrollListener(this);
        titleView = (TextView)rootView.findViewById(R.id.epub_webview_layout_title);
        pageView = (TextView)rootView.findViewById(R.id.epub_webview_tv_page);
        // Both label listeners always return true, so touches on the title and page labels count
        // as handled there.
        titleView.setOnTouchListener(new TitleTouchListener(this));
        pageView.setOnTouchListener(new PageTouchListener(this));
    }

    @Override
    public final void onReset() {
        this.navigator.hideToolbar();
    }
    
    public final void seekToRatio(float ratio) {
        // With 10 pages, a ratio of 0.35 gives (int)3.5 - 1 = 2 and a ratio of 1.0 gives 9, the
        // last page; a ratio of 0 gives -1, which is clamped to 0.
        currentPageIndex = Math.max((int)(pageCount * ratio)-1, 0);
        webView.scrollToPage(currentPageIndex);
    }
    
    @Override
    public final synchronized void onPageChange(int page) {
        pageCount = page;
        // Restores a ratio queued by setPendingScale; a ratio of 0 is skipped, because it would
        // only reach page 0, where showChapter already left the view.
        if (hasPendingScale && pendingScale != 0f) {
            seekToRatio(pendingScale);
        }
        // With only one page, page 0 is already the last page, so no jump is needed.
        if (pendingFirstPage && page > 1) {
            seekToRatio(1.0f);
        }
        // The navigator is told a page finished loading only when no last-page jump was queued.
        if (!pendingFirstPage) {
            this.navigator.onPageFinished();
        }
        // All pending requests are cleared, so each one applies only to this page-count report.
        pendingFirstPage = false;
        pendingScale = 0f;
        hasPendingScale = false;
    }
    
    public final void showChapter(ShelfGroup chapter)
    {
        currentChapter = chapter;
        // The cover entry, labelled 封面, gets a blank title.
        if (chapter.getLabel().equals("封面")) {
            titleView.setText("");
        } else {
            titleView.setText(chapter.getLabel());
        }
        try
        {
            String index = currentChapter.getSrc();
            // The chapter file is the book's temp directory plus src, which TocParser fills
            // from the content src attribute.
            File file = new File(FileUtils.getTempDirPath(bookPath)+File.separator+index);
            String htmlTemplate;
            // The cover and 版权信息 entries are replaced by built-in pages that show one image at 80%
            // of the page height, so their chapter files are never read.
            if (currentChapter.getLabel().equals("封面")) {
                htmlTemplate = htmlBuilder.appendScript("<?xml version='1.0' encoding='utf-8'?> <html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\"> <head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/> <title>Cover</title> <style type=\"text/css\" title=\"override_css\"> div { text-align: center; padding:0pt; margin: 0pt; } </style> </head> <body> <div> <img src=\"cover.jpg\" alt=\"cover\" style=\"height:80%;\"/> </div> </body> </html>");
            } else if (currentChapter.getLabel().equals("版权信息")) {
                htmlTemplate = htmlBuilder.appendScript("<?xml version='1.0' encoding='utf-8'?> <html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\"> <head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/> <title>Cover</title> <style type=\"text/css\" title=\"override_css\"> div { text-align: center; padding:0pt; margin: 0pt; } </style> </head> <body> <div> <img src=\"bratevel.jpg\" alt=\"cover\" style=\"height:80%;\"/> </div> </body> </html>");
            } else {
                int wid_px = LayoutSizes.contentWidth;
                int wk_width_px = LayoutSizes.contentHeight;
                int margin_px = LayoutSizes.screenWidth;
                int gap_px = LayoutSizes.margin;
                int font_px = LayoutSizes.fontSize;
                int font_px_setting = navigator.getFontSize();
                // A missing file or a read error jumps to the catch below.
                String pre_html = FileUtils.readStreamText(new FileInputStream(file));
                // The style is inserted only when splitting on "<body" gives exactly two parts.
                String[] temp_html = pre_html.split("<body");
                StringBuilder body_style = new StringBuilder();
                if (temp_html.length == 2)
                {
                    body_style.append(temp_html[0]);
                    body_style.append("<body style=\"width:<wid_px>;height:98%;-webkit-column-width:<wk_width_px>;margin-left:<margin_px>;-webkit-column-gap:<gap_px>;text-align:justify;font-size:<font_px>;line-height:1.0;\"");
                    body_style.append(temp_html[1]);
                }
                // The placeholders in the inserted style are filled with pixel values from
                // LayoutSizes and from the navigator's font size. replaceFirst then removes the
                // first <h2> span; its greedy .* runs to the last </h2> on the same line but does
                // not cross a line break.
                htmlTemplate = htmlBuilder.appendScript(body_style.toString().
                replaceAll("<wid_px>", wid_px+"px").
                replace("<wk_width_px>", margin_px+"px").
                replace("<gap_px>", gap_px+"px").
                replace("<margin_px>", font_px+"px").
                replace("<font_px>", font_px_setting+"px")).replaceFirst("<h2>.*</h2>", "");
            }
            webView.loadContent(htmlTemplate, bookPath);
        }
        catch (Exception ex)
        {
            // Any failure while building or loading the page shows a toast and is otherwise
            // swallowed; the reset to page 0 below still runs.
            Toast.makeText(getContext(), "数据出错，重新打开！", Toast.LENGTH_SHORT).show();
        }
        // Every new chapter opens on page 0; a pending ratio or last-page jump is applied later,
        // in onPageChange.
        currentPageIndex = 0;
        webView.scrollToPage(currentPageIndex);
    }
    public final void setNavigator(PageNavigator navigator) {
        this.navigator = navigator;
    }
    public final void setBookPath(String path) {
        bookPath = path;
    }
    public final void setTitleVisible(boolean visible) {
        // Using INVISIBLE rather than GONE keeps the labels' space in the layout.
        titleView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        pageView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }
    @Override
    public final void onProgress(int index) {
        // On the cover the label is cleared and currentPageIndex is left unchanged.
        if (currentChapter.getLabel().equals("封面")) {
            pageView.setText("");
        } else {
            currentPageIndex = index;
            
            // Pages left after the current one: 10 pages at index 2 shows 7.
            pageView.setText("本篇还剩" + (pageCount-index-1) + "页");
        }
    }
    public final void setPendingScale(String ratio) {
        // Float.valueOf throws for null or non-numeric text before either field changes.
        pendingScale = Float.valueOf(ratio);
        hasPendingScale = true;
    }
    public final boolean canScrollBack() {
        return webView.isLastPage();
    }
    public final boolean canScrollForward() {
        return webView.isFirstPage();
    }
    public final void setPendingFirstPage() {
        pendingFirstPage = true;
    }
    
    /**
     * index is the navPoint ordinal that TocParser stores as chapterNumber. progress is the page ratio,
     * and time is the current time in milliseconds.
     */
    public final ChapterProgress buildBookmark() {
        ChapterProgress progress = new ChapterProgress();
        // Every field is stored as a string, and the book path serves as the book id.
        progress.setEpubId(bookPath);
        progress.setCurrentIndex(currentChapter.getChapterNumber()+"");
        progress.setProgress(getProgress()+"");
        progress.setTitle(currentChapter.getLabel());
        progress.setTime(System.currentTimeMillis()+"");
        return progress;
    }
    
    public final float getProgress() {
        // Index 2 of 10 gives 0.3. With pageCount 0, before the first onPageChange, it is 0, the
        // chapter's start.
        return pageCount == 0 ? 0 : (currentPageIndex+1)*1.0f/pageCount;
    }
    public final void stopLoading() {
        webView.stopContent();
    }
    /**
     * Call this once the page is no longer shown. It frees the web view and nulls the view
     * references; onInterceptTouchEvent checks gestureDetector for null, so touches that arrive
     * after release are ignored.
     */
    public final void release(){
        webView.release();
        rootView = null;
        webView = null;
        titleView = null;
        pageView = null;
        currentChapter = null;
        navigator = null;
        gestureDetector = null;
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees each touch before the children do, but the default super result is
        // returned, so the web view still gets the events.
        if(gestureDetector != null ){
            gestureDetector.onTouchEvent(ev);
    	}
        return super.onInterceptTouchEvent(ev);
    }
}
