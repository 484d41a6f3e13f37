/*
 * Shows a list of majors. It reads a URL and a parent id from the intent extras, shows the
 * progress bar and runs MajorListLoadThread with the URL on TaskExecutor. MagazineListHandler is
 * created with this activity. A tapped row opens ClassBookActivity with that row's item from items
 * and the parent id passed along unchanged.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.MajorListAdapter;
import com.bratevel.reader.adapter.OnItemClickListener;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.util2.AppPaths;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专业列表
 */
public class MajorListActivity extends Activity implements OnItemClickListener {
	
	ArrayList items;
	Context context;
	MajorListAdapter adapter;
	private ProgressBar progressBar;
	ListView bookList;
	private ImageLoader imageLoader;
	ContentRepository dataSource;
	private String parentId;
	Handler handler = new MagazineListHandler(this);
	/**
	 * 关闭进度条
	 */
	public void dismissLoading(){
		this.progressBar.setVisibility(View.GONE);
	}
	/**
	 * 隐藏进度条
	 */
	public void hideProgress(){
		this.progressBar.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_major_list);
		context = this;
		bookList = (ListView) findViewById(R.id.activity_major_lv);
		items = new ArrayList();
		TextView title = (TextView) findViewById(R.id.topbar_tv_title);
		title.setText("列表");
		progressBar = (ProgressBar) findViewById(R.id.loadingbar);
		dataSource = new ContentRepository(context);
		imageLoader = new ImageLoader();
		imageLoader.enablePurgeable();
		findViewById(R.id.topbar_iv_back).setOnClickListener(new FinishOnClickListener(this));
		// getExtras must not be null here, since both url and p_id are read from it.
		String urlStr = this.getIntent().getExtras().getString("url");
		this.parentId = this.getIntent().getExtras().getString("p_id");
		progressBar.setVisibility(View.VISIBLE);
		TaskExecutor.execute(new MajorListLoadThread(this, urlStr));
	}
	@Override
	public void finish() {
		super.finish();
		AppPaths.applyBackTransition(this);
	}
	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(context,ClassBookActivity.class);
		Bundle extras = new Bundle();
		// Each element of items must be Serializable, and its index must match the clicked row's
		// position.
		extras.putSerializable("majorBean", (Serializable) items.get(position));
		extras.putString("p_id", MajorListActivity.this.parentId);
		intent.putExtras(extras);
		context.startActivity(intent);
		AppPaths.applyForwardTransition((Activity) context);
	}
}
