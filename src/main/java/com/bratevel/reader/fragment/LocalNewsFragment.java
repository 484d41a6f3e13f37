/*
 * Shows a paged news list with a pop-up category picker. onCreateView builds the views, repository
 * and image loader, shows the progress bar and starts CategoryLoadThread. LocalNewsHandler
 * receives the categories as code 3 and loads the first category, replacing the list on code 1. A
 * pull from XListView calls onLoadMore, which appends the next page through code 2. The category
 * button opens the picker, and NewsCategoryClickListener then reloads the list. Worker threads
 * read dataManager and post to handler, while the handler writes the package-private fields back
 * on its own thread.
 */
package com.bratevel.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.HomeCategoryAdapter;
import com.bratevel.reader.adapter.LocalNewsAdapter;
import com.bratevel.reader.adapter.OnItemClickListener;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.tuwen.ContentAcitivty;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.view.extend.LoadMoreListener;
import com.bratevel.view.extend.XListView;

import java.util.ArrayList;

/**
 * 全文资讯内容Fragment
 */
public final class LocalNewsFragment
    extends Fragment
    implements View.OnClickListener, OnItemClickListener, LoadMoreListener {
    /**
     * Set to the host activity in onCreateView; onItemClick casts it to Activity, so it must not
     * be any other kind of context.
     */
    Context context;
    XListView listView;
    private ProgressBar loadingBar;
    ContentRepository dataManager;
    ImageLoader imageLoader;
    /**
     * Raw list that code 1 replaces and code 2 appends to; it is passed whole to the content
     * screen together with the tapped position.
     */
    ArrayList newsList;
    LocalNewsAdapter adapter;
    private ListView categoryListView;
    HomeCategoryAdapter categoryAdapter;
    private ImageView categoryButton;
    private ImageView transparentView;
    /* 页面布局的根视图 */
    private View rootView;
    /**
     * Stays null until message code 3 delivers the catalog; until then the category button opens
     * an empty list with no adapter.
     */
    ChapterGroup categoryResponse;
    /**
     * Address of the next page, taken from the last news response; null or a short value ends
     * paging.
     */
    String nextUrl;
    /**
     * NewsCategoryClickListener calls this without a null check, so setCallback must run before
     * the user can pick a category.
     */
    CategorySelectListener callback;

    @Override
    public final void onLoadMore() {
        // A next URL of 20 characters or fewer counts as no more pages. For example, null or ""
        // takes the else branch and shows the "加载完毕" toast.
        if ((nextUrl != null) && nextUrl.length() > 20) {
            TaskExecutor.execute(new NewsLoadThread(this, nextUrl, true));
        } else {
            // No request is started on this path, so nothing will post code 2. The list's loading
            // state is ended here instead.
            listView.stopRefresh(true);
            AppPaths.showToast(getActivity(), "加载完毕");
        }
    }

    /**
     * 隐藏分类选择列表和透明遮罩
     */
    public final void hideCategory() {
        categoryListView.setVisibility(View.GONE);
        transparentView.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the fragment manager attaches the returned view.
        rootView = layoutinflater.inflate(R.layout.fragment_local_news, null);
        context = getActivity();
        listView = ((XListView) rootView
            .findViewById(R.id.fragment_local_news_xlistview));
        listView.setRefreshListener(this);
        newsList = new ArrayList();
        loadingBar = ((ProgressBar) rootView
            .findViewById(R.id.loadingbar));
        dataManager = new ContentRepository(context);
        imageLoader = new ImageLoader();
        imageLoader.enablePurgeable();
        transparentView = ((ImageView) rootView
            .findViewById(R.id.fragment_local_news_transparent_iv));
        transparentView.setOnClickListener(this);
        categoryButton = ((ImageView) rootView
            .findViewById(R.id.fragment_local_news_category_right_iv));
        categoryButton.setOnClickListener(this);
        categoryListView = ((ListView) rootView
            .findViewById(R.id.fragment_local_news_category_listview));
        categoryListView.setOnItemClickListener(new NewsCategoryClickListener(this));
        // The bar is shown before the catalog thread starts and is hidden by the handler when the
        // first news result arrives.
        showProgress();
        TaskExecutor.execute(new CategoryLoadThread(this));
        return rootView;
    }

    @Override
    public final void onItemClick(int position) {
        Intent intent = new Intent(context, ContentAcitivty.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("ismoredata", true);
        // The whole list is serialized into the extras; the receiving activity uses "position" to
        // index into it.
        bundle.putSerializable("lists", this.newsList);
        intent.putExtras(bundle);
        context.startActivity(intent);
        AppPaths.applyForwardTransition((Activity) context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final void setCallback(CategorySelectListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Created in the field initializer, so it is bound to the looper of the thread that constructs
     * the fragment; worker threads post their results here.
     */
    Handler handler = new LocalNewsHandler(this);

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_local_news_transparent_iv:// 点击透明遮罩，会隐藏分类列表
                hideCategory();
                break;
            case R.id.fragment_local_news_category_right_iv:// 点击分类按钮，会展示分类列表
                categoryListView.setVisibility(View.VISIBLE);
                transparentView.setVisibility(View.VISIBLE);
                // The adapter is built only once, on the first open after the catalog has arrived.
                // Later opens only refresh it, so they keep the same item list.
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                } else if (categoryResponse != null) {
                    categoryAdapter = new HomeCategoryAdapter(getActivity());
                    categoryAdapter
                        .setItems(categoryResponse.getChapters());
                    categoryListView.setAdapter(categoryAdapter);
                }
                break;
            default:
                break;
        }
    }

    /** 展示进度条 */
    public final void showProgress() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /** 隐藏进度条 */
    public final void dismissProgress() {
        loadingBar.setVisibility(View.GONE);
    }

    /** 隐藏进度条 */
    public final void hideProgress() {
        loadingBar.setVisibility(View.GONE);
    }

}
