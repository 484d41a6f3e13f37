/*
 * Home screen with four tabs under a sliding indicator, a drop-down category list and a search
 * bar. onActivityCreated wires the views, then starts LoadHomeThread. That thread's catalog
 * reaches HomeHandler, which stores it in categoryData and loads the first chapter of group 0. Tab
 * clicks move the indicator, which sets currentTab, the index into categoryData's groups. The
 * first three tabs send URLs to the magazine child view, and the fourth swaps in the article
 * child. categoryData, currentTab, magazineChild, categoryAdapter, dataSource and handler are
 * package-visible so the handler, thread and listeners can use them.
 */
package com.bratevel.reader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.HomeCategoryAdapter;
import com.bratevel.reader.fragment.home.HomeFragmentChildArtical;
import com.bratevel.reader.fragment.home.HomeFragmentChildMagazine;
import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.model.ChapterItem;
import com.bratevel.reader.model.VolumeList;
import com.bratevel.reader.ui.MainFragmentActivity;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 首页Fragment
 */
public final class HomeFragment extends Fragment
        implements View.OnClickListener {
    /**
     * 顶部移动指示条距左距离
     */
    private int indicatorX;
    private RelativeLayout searchLayout;
    private EditText searchEdit;
    private ImageView searchButton;
    private ImageView searchGo;
    private ImageView indicator;
    private TextView menuMagazine;
    private TextView menuBook;
    private TextView menuSound;
    private TextView menuArticle;
    private ImageView rightArrow;
    private ListView categoryList;
    private LinearLayout contentLayout;
    private ImageView transparentView;
    private View rootView;
    private HomeFragmentChildArtical articleChild;
    /**
     * One quarter of the screen width. It is the indicator's width and the slide distance per tab
     * index.
     */
    private int tabWidth;
    /**
     * The tab whose chapters categoryAdapter holds, or -1 to force a new adapter on the next arrow
     * tap.
     */
    private int selectedCategory = -1;
    /**
     * 页面分类数据
     */
    VolumeList categoryData;

    /**
     * Created on demand by loadMagazineList. Set to null when the article tab takes the content
     * area, so the next magazine load re-creates it and adds it back.
     */
    HomeFragmentChildMagazine magazineChild;

    /**
     * Read by LoadHomeThread on its worker thread, so it must exist before that thread starts.
     */
    ContentRepository dataSource;

    HomeCategoryAdapter categoryAdapter;
    /**
     * 当前TAB索引
     */
    int currentTab;
    /**
     * A Handler with no arguments binds to the looper of the thread that builds the fragment.
     * HomeHandler's updates run there.
     */
    Handler handler = new HomeHandler(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later in onActivityCreated, which depends on rootView being set
        // here.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        indicator = (ImageView) rootView.findViewById(R.id.fragment_home_move_select_iv);
        // Four equal tabs. For example, a 1080 px screen gives 270 px per tab.
        tabWidth = MainFragmentActivity.screenWidth / 4;
        indicator.getLayoutParams().width = tabWidth;
        contentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_home_content_layout);

        menuMagazine = (TextView) rootView.findViewById(R.id.fragment_home_menu01);
        menuMagazine.setOnClickListener(this);
        menuBook = (TextView) rootView.findViewById(R.id.fragment_home_menu02);
        menuBook.setOnClickListener(this);
        menuSound = (TextView) rootView.findViewById(R.id.fragment_home_menu03);
        menuSound.setOnClickListener(this);
        menuArticle = (TextView) rootView.findViewById(R.id.fragment_home_menu04);
        menuArticle.setOnClickListener(this);
        dataSource = new ContentRepository(getActivity());

        transparentView = (ImageView) rootView.findViewById(R.id.fragment_home_transparent_iv);
        transparentView.setOnClickListener(this);

        rightArrow = (ImageView) rootView.findViewById(R.id.fragment_home_category_right_iv);
        rightArrow.setOnClickListener(this);
        categoryList = (ListView) rootView.findViewById(R.id.fragment_home_category_listview);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

        searchButton = (ImageView) rootView.findViewById(R.id.fragment_home_category_right_search);
        searchButton.setOnClickListener(this);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_home_search_layout);
        searchEdit = (EditText) rootView.findViewById(R.id.fragment_home_search_edit);
        searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
        searchGo = (ImageView) rootView.findViewById(R.id.fragment_home_search_iv_go);
        searchGo.setOnClickListener(this);
        // Started last, after dataSource and all views exist. The catalog fetch runs off the UI
        // thread and comes back through handler.
        TaskExecutor.execute(new LoadHomeThread(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_menu01:
                searchLayout.setVisibility(View.INVISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                // Clears selectedCategory, so the next arrow tap rebuilds the category list for
                // the new tab.
                resetTabColors();
                menuMagazine.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
                // Also sets currentTab. It must run before hasCategories and the get(currentTab)
                // below, or they would read the old tab.
                moveIndicator(0);
                rightArrow.setVisibility(View.VISIBLE);
                // False until the catalog has loaded, or when the tab has no group or no chapters.
                // The tab then changes visually but the content stays as it was.
                if (hasCategories()) {
                    // The first chapter of the tab's group is the tab's default list.
                    loadMagazineList(((ChapterItem) ((ChapterGroup)
                            categoryData.getGroups().get(currentTab)).getChapters().get(0)).getUrl());
                }
                break;

            case R.id.fragment_home_menu02:
                searchLayout.setVisibility(View.INVISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                resetTabColors();
                menuBook.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
                moveIndicator(1);
                rightArrow.setVisibility(View.VISIBLE);
                if (hasCategories()) {
                    loadMagazineList(((ChapterItem) ((ChapterGroup)
                            categoryData.getGroups().get(currentTab)).getChapters().get(0)).getUrl());
                }
                break;

            case R.id.fragment_home_menu03:
                searchLayout.setVisibility(View.INVISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                resetTabColors();
                menuSound.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
                moveIndicator(2);
                rightArrow.setVisibility(View.VISIBLE);
                if (hasCategories()) {
                    loadMagazineList(((ChapterItem) ((ChapterGroup)
                            categoryData.getGroups().get(currentTab)).getChapters().get(0)).getUrl());
                }
                break;

            case R.id.fragment_home_menu04:
                searchLayout.setVisibility(View.INVISIBLE);
                // The article tab has no search or category drop-down, so both buttons are hidden.
                searchButton.setVisibility(View.INVISIBLE);
                resetTabColors();
                menuArticle.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
                moveIndicator(3);
                rightArrow.setVisibility(View.INVISIBLE);
                if (hasCategories()) {
                    final String url = ((ChapterItem) ((ChapterGroup)
                            categoryData.getGroups().get(currentTab)).getChapters().get(0)).getUrl();
                    // One article view is built and reused on later visits to this tab.
                    if (articleChild == null) {
                        articleChild = new HomeFragmentChildArtical(getActivity());
                    }
                    contentLayout.removeAllViews();
                    // Nulling magazineChild makes loadMagazineList create a fresh view and put it
                    // back into contentLayout.
                    magazineChild = null;
                    contentLayout.addView(articleChild);
                    articleChild.loadData(url);
                }
                break;

            case R.id.fragment_home_transparent_iv:
                hideCategories();
                break;

            case R.id.fragment_home_category_right_iv:
                categoryList.setVisibility(View.VISIBLE);
                transparentView.setVisibility(View.VISIBLE);
                // Same tab as the current adapter: only refresh it. categoryAdapter stays null if
                // this tab never had categories.
                if (selectedCategory == currentTab) {
                    if (categoryAdapter != null)
                        categoryAdapter.notifyDataSetChanged();
                } else if (hasCategories()) {
                    // Records which tab the new adapter was built for, so repeat taps reuse it.
                    selectedCategory = currentTab;
                    categoryAdapter = new HomeCategoryAdapter(getActivity());
                    categoryAdapter.setItems(((ChapterGroup) categoryData.getGroups().get(currentTab)).getChapters());
                    categoryList.setAdapter(categoryAdapter);
                }
                break;

            case R.id.fragment_home_search_iv_go:
                doSearch();
                break;
            case R.id.fragment_home_category_right_search:
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.INVISIBLE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 重置所有TAB颜色
     */
    private void resetTabColors() {
        menuMagazine.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
        menuBook.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
        menuSound.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
        menuArticle.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
        // A tab change makes the cached category adapter stale.
        selectedCategory = -1;
    }

    /**
     * 判断Tab是否有分类
     *
     * @return true 含有二级分类
     */
    private boolean hasCategories() {
        // True only when the catalog is loaded, has a group at currentTab, and that group has at
        // least one chapter.
        if (categoryData == null) {
            return false;
        } else {
            final ArrayList localCategory = categoryData.getGroups();
            if (categoryData.getGroups() == null
                    || currentTab >= categoryData.getGroups().size()) {
                return false;
            } else {
                final ArrayList list = ((ChapterGroup) localCategory.get(currentTab)).getChapters();
                return !(list == null
                        || list.size() == 0);
            }
        }
    }

    /**
     * 首页顶部菜单移动动画
     */
    private void moveIndicator(int currentTab) {
        // The parameter shadows the field, so this.currentTab is what changes the active tab.
        this.currentTab = currentTab;
        // Target offset. For example, tab 2 with 270 px tabs is 540 px.
        final int curTab = tabWidth * currentTab;
        // Starts from the previous offset, then stores the new one, so each slide begins where the
        // last one ended.
        final TranslateAnimation animation = new TranslateAnimation(indicatorX, curTab, 0, 0);
        indicatorX = curTab;
        animation.setDuration(300);//设置动画持续时间
        animation.setFillAfter(true);//动画终止时停留在最后一帧，相反则返回动画开始效果
        indicator.startAnimation(animation);//是用ImageView来显示动画的
    }

    /**
     * 搜索刊物
     */
    public final void doSearch() {
        final String input = searchEdit.getText().toString();
        if (input == null
                || input.length() == 0) {
            AppPaths.showToast(getActivity(), "请先输入关键字");
        } else {
            // UTF-8 support is required on every Java platform, so the empty fallback is not
            // reached in practice.
            String result = "";
            try {
                result = URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Hides the soft keyboard before the list reloads.
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            // Tab 0 uses the magazine search action, tab 1 the book type, and any other tab the
            // sound type. The encoded text goes last as the title parameter.
            loadMagazineList(currentTab == 0 ? "http://api.reader.example/app_hz_new/api2_app.php?act=getmaglistbysearch&title=" + result :
                    currentTab == 1 ? "http://api.reader.example/app_hz_new/api2_app.php?act=gethzlistbysearch&type=book&title=" + result :
                            "http://api.reader.example/app_hz_new/api2_app.php?act=gethzlistbysearch&type=sound&title=" + result);
            searchLayout.setVisibility(View.INVISIBLE);
            // Each search starts from an empty field.
            searchEdit.setText("");
        }
    }

    /**
     * 隐藏分类列表
     */
    public final void hideCategories() {
        // GONE removes both from layout. transparentView is the backdrop whose click calls this
        // method.
        categoryList.setVisibility(View.GONE);
        transparentView.setVisibility(View.GONE);
    }

    /**
     * 加载列表
     *
     * @param url 列表地址
     */
    public final void loadMagazineList(final String url) {
        // An existing magazineChild is already in contentLayout, so only a new one needs clearing
        // the content area and adding.
        if (magazineChild == null) {
            magazineChild = new HomeFragmentChildMagazine(getActivity());
            contentLayout.removeAllViews();
            contentLayout.addView(magazineChild);
        }
        magazineChild.loadMagazines(url, currentTab);
    }
}
