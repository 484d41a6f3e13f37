/*
 * Shows magazine covers in a grid inside a scroll view and pages through them as the user scrolls.
 * loadMagazines resets the paging state and starts MagazineLoadThread. MagazineHandler then merges
 * each page into items, updates nextUrl and sets firstPage, noMoreData and loading. MyScrollView
 * calls onBottomReached, which requests the next page only when those flags allow it. onDataLoaded
 * updates the load-more footer and, after a first page, posts ScrollToTopRunnable on mainHandler.
 */
package com.bratevel.reader.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.GridAdapter;
import com.bratevel.reader.adapter.OnGridItemClickListener;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.ui.MagazineDetailActivity;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.view.MyGridView;
import com.bratevel.reader.view.MyScrollView;
import com.bratevel.reader.view.ScrollEndListener;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeFragmentChildMagazine extends LinearLayout implements View.OnClickListener, OnGridItemClickListener, ScrollEndListener {

    MyGridView gridView;
    MyScrollView scrollView;
    private ProgressBar loadingBar;
    Context context;
    ContentRepository dataManager;
    String nextUrl;
    /**
     * The same list object is kept for the life of the view and is only cleared and refilled, so
     * the GridAdapter made on the first non-empty page keeps showing it.
     */
    ArrayList items;
    private RelativeLayout refreshHeader;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    /**
     * True until the first response after loadMagazines is handled; it decides whether the handler
     * clears items and whether the grid scrolls to the top.
     */
    boolean firstPage = true;
    GridAdapter adapter;
    /**
     * Set by MagazineHandler when a later page comes back empty; it stops further load-more
     * requests until loadMagazines resets it.
     */
    boolean noMoreData = false;
    /**
     * Guards against starting a second load-more while one is running; onBottomReached sets it and
     * MagazineHandler resets it after a page result.
     */
    boolean loading = false;
    private View rootView;
    ImageLoader imageLoader;

    public HomeFragmentChildMagazine(Context context) {
        super(context);
        init(context);
    }

    public HomeFragmentChildMagazine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.fragment_home_child_magazine, null);
        gridView = (MyGridView) rootView.findViewById(R.id.fragement_brand_main_gridview);
        scrollView = (MyScrollView) rootView.findViewById(R.id.activity_brand_test_scroll);
        scrollView.setListener(this);
        refreshHeader = (RelativeLayout) rootView.findViewById(R.id.pull_to_refresh_header);
        loadMoreText = (TextView) rootView.findViewById(R.id.pull_to_load_text);
        loadMoreText.setVisibility(View.INVISIBLE);
        loadMoreProgress = (ProgressBar) rootView.findViewById(R.id.pull_to_load_progress);
        items = new ArrayList<>();
        loadingBar = (ProgressBar) rootView.findViewById(R.id.fragement_brand_main_loadingbar);
        imageLoader = new ImageLoader();
        imageLoader.enablePurgeable();
        dataManager = new ContentRepository(this.context);
        addView(rootView);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /** 杂志点击事件，打开杂志详情 */
    @Override
    public void onItemClick(int i) {
        if (scrollView != null) {
            // Stops the scroll listener before leaving, so reaching the bottom cannot start a load
            // while the detail screen opens.
            scrollView.stopListening();
        }
        Intent intent = new Intent();
        intent.setClass(context, MagazineDetailActivity.class);
        // bean
        intent.putExtra("bean", (Serializable) items.get(i));
        // tagIndex
        intent.putExtra("tagIndex", tagIndex);
        context.startActivity(intent);
        AppPaths.applyForwardTransition((Activity) context);
    }

    private int tagIndex;
    Handler handler = new MagazineHandler(this);
    /**
     * A separate plain handler, used only to post the scroll-to-top after a page has been handled.
     */
    Handler mainHandler = new Handler();


    /**
     * 根据子类参数加载子页面
     * @param url 子页面访问地址
     * @param index 子页面tagIndex
     */
    public void loadMagazines(String url, int index) {
        tagIndex =index;
        // A new list pages again from its first page.
        noMoreData = false;
        firstPage = true;
        loadingBar.setVisibility(View.VISIBLE);
        // Clearing and notifying right away removes the old covers while the new list loads;
        // MagazineHandler clears items again when the first page arrives.
        if (items != null){
            items.clear();
            if (adapter!=null)
            {
                adapter.notifyDataSetChanged();
            }
        }
        TaskExecutor.execute(new MagazineLoadThread(this, url));
    }

    /**
     * 数据加载完毕后，隐藏刷新的标记
     * @param reset 是否滚动到顶部
     */
    public void onDataLoaded(boolean reset) {
        // The pull header stays visible while more pages may exist and is removed once noMoreData
        // is set.
        if (noMoreData) {
            refreshHeader.setVisibility(View.GONE);
        } else {
            refreshHeader.setVisibility(View.VISIBLE);
        }
        loadMoreText.setText(R.string.data_loaded);
        loadMoreText.setVisibility(View.INVISIBLE);
        loadMoreProgress.setVisibility(View.GONE);
        // MagazineHandler calls this before it adds the new items. Posting the scroll makes it run
        // after the handler has finished, so the grid already holds the new page.
        if (reset) {
            mainHandler.post(new ScrollToTopRunnable(this));
        }
    }


    /** 隐藏进度条 */
    public void hideProgress()
    {
        loadingBar.setVisibility(View.GONE);
    }
    
    public void dismissLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * 监听滑动，滑到底部时，触发加载更多
     */
    @Override
    public void onBottomReached() {
        // Load-more needs at least one item, more pages and no request in flight. For example,
        // with 12 items, noMoreData false and loading false, a request starts and loading becomes
        // true.
        if (items.size() > 0 && !noMoreData && !loading) {
            loading = true;
            // This check accepts a URL of exactly 10 characters, but MagazineLoadThread requires
            // more than 10, so such a URL reaches the handler as code 0.
            if ((nextUrl != null) && nextUrl.length() >= 10) {
                loadMoreProgress.setVisibility(View.VISIBLE);
                loadMoreText.setText(R.string.data_loading);
                loadMoreText.setVisibility(View.VISIBLE);
                TaskExecutor.execute(new MagazineLoadThread(this, nextUrl));
            } else {
                AppPaths.showToast(context, "加载完毕");
            }
        }
    }
}
