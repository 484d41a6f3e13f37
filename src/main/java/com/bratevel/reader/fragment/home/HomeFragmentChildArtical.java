/*
 * Builds a single-list article view as a LinearLayout. loadData shows the loading bar and starts
 * ArticalLoadThread, and ArticalHandler then stores the items and sets a new ArticleAdapter on the
 * list. Tapping a row opens ContentAcitivty with the whole item list and the tapped position. The
 * handler and the worker thread share the package-private fields.
 */
package com.bratevel.reader.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.ArticleAdapter;
import com.bratevel.reader.adapter.OnItemClickListener;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.tuwen.ContentAcitivty;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;

public class HomeFragmentChildArtical extends LinearLayout implements OnItemClickListener {
	ListView listView;
	private ProgressBar loadingBar;
	Context context;
	private View rootView;
	ContentRepository dataManager;
	ImageLoader imageLoader;
	/**
	 * Replaced by ArticalHandler on each successful load; onItemClick serializes whichever list is
	 * current.
	 */
	ArrayList items;
	ArticleAdapter adapter;
	public HomeFragmentChildArtical(Context context) {
		super(context);
		init(context);
	}

	public HomeFragmentChildArtical(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Field initializers run after super() returns and before init, so the handler exists before
	 * any load can be started. It is bound to the looper of the constructing thread.
	 */
	Handler handler = new ArticalHandler(this);
	
	private void init (Context context) {
		this.context = context;
		// Inflated with a null parent and then added with addView, so layout_ attributes on the
		// XML root are not applied.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.fragment_home_child_artical_list, null);
		listView = (ListView) rootView.findViewById(R.id.fragment_home_child_artical_lv);
		items = new ArrayList<>();
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingbar);
		dataManager = new ContentRepository(this.context);
		imageLoader = new ImageLoader();
		imageLoader.enablePurgeable();
		addView(rootView);
	}
	
    public void hideLoading () {
    	loadingBar.setVisibility(View.GONE);
    }
	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(context, ContentAcitivty.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("ismoredata", true);
        // The position from the adapter indexes into this same list on the receiving screen.
        bundle.putSerializable("lists",items);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        AppPaths.applyForwardTransition((Activity) context);
	}

	 /** 根据url加载文章数据，并创建Adapter展示列表
     * @param url */
	public void loadData(String url) {
		// The bar stays visible until ArticalHandler hides it on success or failure.
		loadingBar.setVisibility(View.VISIBLE);
		TaskExecutor.execute(new ArticalLoadThread(this, url));
	}

	public void hideProgress()
	{
	    loadingBar.setVisibility(View.GONE);
	}
}
