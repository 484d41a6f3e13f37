/*
 * One page slot in MyViewGroup: an inflated layout with the article web view, a loading view and a
 * tappable error text. load puts the slot in loading state when html is null and shows content
 * otherwise; showError clears the web view and shows the error text, and tapping it asks the
 * listener to load the slot's page again.
 */
package com.bratevel.reader.tuwen;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

public final class PageView extends LinearLayout implements View.OnClickListener {

    private int pageIndex;
    private ContentWebview webView;
    private LinearLayout backView;
    private TextView errorView;
    private String pageTag;
    private PageChangeListener listener;

    public PageView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(
                R.layout.contentview, null);
        webView = (ContentWebview) layout.findViewById(R.id.content_wv_content);
        backView = (LinearLayout) layout.findViewById(R.id.content_ll_back);
        errorView = (TextView) layout.findViewById(R.id.content_tv_err_textview);
        errorView.setOnClickListener(this);
        this.addView(layout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    public final int getIndex() {
        // Reads the web view's page index, which showError also sets, while the retry in onClick
        // uses pageIndex, set only by load.
        return webView.getPageIndex();
    }

    public final void showError(int index) {
        webView.loadContent(null, index);
        backView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public final void setListener(PageChangeListener l) {
        this.listener = l;
    }

    /**
     * 加载页面
     */
    public final void load(String html, int pages, String id) {
        this.pageTag = id;
        this.pageIndex = pages;
        webView.loadContent(html, pages);
        errorView.setVisibility(View.INVISIBLE);
        // With html null the loading view stays visible until a later load call brings content.
        if (html == null)
            backView.setVisibility(View.VISIBLE);
        else
            backView.setVisibility(View.GONE);
    }

    public final void setImageUrl(String imageName, String localUrl, int pages) {
        webView.setImageUrl(imageName, localUrl, pages);
    }

    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public final void onClick(View v) {
        // Asks the listener to reload this page, then switches back to the loading view while it
        // comes.
        if (listener != null)
            listener.onPageSelected(pageIndex);
        errorView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
    }
}
