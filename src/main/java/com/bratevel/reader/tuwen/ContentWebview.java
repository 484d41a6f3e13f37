/*
 * WebView for one article page with JavaScript on and, from API 16, file URLs barred from reading
 * other files or origins. It remembers the page index of the content it holds, so image updates
 * addressed to a page it no longer shows are dropped.
 */
package com.bratevel.reader.tuwen;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ContentWebview extends WebView {
    /**
     * 当前第几页
     */
    private int pageIndex;

    public ContentWebview(Context context) {
        super(context);
        initSettings();
    }

    public ContentWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * 设置一些默认值
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    /**
     * @return 当前页码
     */
    public final int getPageIndex() {
        return pageIndex;

    }

    public final void loadContent(String content, int pageIndex) {
        this.pageIndex = pageIndex;
        // HTML is loaded with a fixed file base URL, so relative paths in the article resolve
        // against local storage.
        loadDataWithBaseURL("file:///sdcard/", content, "text/html", "UTF-8",
                "");
    }

    public final void setImageUrl(String imageName, String localUrl,
                                  int forPageIndex) {
        // Calls the page script's setImgUrl function; the update is ignored when this view has
        // since been loaded with another page.
        if (forPageIndex == pageIndex)
            loadUrl("javascript:setImgUrl('" + escapeJs(imageName) + "','" + escapeJs(localUrl)
                    + "')");
    }

    /**
     * 转义JavaScript单引号字符串中的特殊字符
     */
    private static String escapeJs(String value) {
        if (value == null)
            return null;
        // Backslashes are escaped first so those added for quotes and line breaks are not doubled;
        // it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }
}
