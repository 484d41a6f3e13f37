/*
 * Shows the details of one item passed as "bean" and lets the user download it. tagIndex from the
 * extras picks the screen title and decides whether other issues load: any value except 1 starts
 * MagazineDetailLoadThread on TaskExecutor when a bean was passed, and handler is exposed through
 * getHandler. Tapping an issue in the gallery replaces detailBean with that entry from periodList
 * and rebinds the text and cover, so the download button then acts on that issue. Downloads go
 * through the same DownloadStore check, ConfirmDialog and startDownload steps as the class book
 * list.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.OtherPeriodAdapter;
import com.bratevel.reader.adapter.OnGalleryItemClickListener;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.db.DownloadManager;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.listener.ContextProvider;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.model.UserProfile;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.view.OtherPeriodGallery;
import com.bratevel.reader.view.ConfirmDialog;

import java.util.ArrayList;

public class MagazineDetailActivity extends Activity implements View.OnClickListener, OnGalleryItemClickListener, ContextProvider {
    OtherPeriodAdapter otherPeriodAdapter;
	private TextView titleView;
	private TextView captionView;
	private TextView descriptionView;
	private TextView destTitleView;
	private ImageView coverImage;
	private ImageView downloadButton;
	OtherPeriodGallery otherPeriodGallery;
	TextView otherPeriodTitleView;
	/** the other-issues title and gallery, shown once other issues have loaded */
	View otherPeriodLayout;
	private ImageLoader imageLoader;
	/**0 杂志详情，1图书详情，2有声读物详情*/
	int tagIndex=0;
	ProgressBar loadingBar;
	DownloadManager downloadManager;
	DownloadStore bookStatusChecker;
	/**
	 * Indexed by gallery position in onItemClick, so it must hold the entries the gallery adapter
	 * shows, in the same order.
	 */
	ArrayList periodList;
	/**
	 * The current item; onItemClick swaps it, and bindDetail and the download button read the new
	 * value.
	 */
	UserProfile detailBean;
	public Handler handler = new MagazineDetailHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_magazine_detail);
        Bundle b = getIntent().getExtras();
        // Without extras, detailBean stays null and tagIndex stays 0. bindDetail then sets
        // nothing, and no other issues load.
        if (b != null) {
        	detailBean = (UserProfile) b.getSerializable("bean");
        	tagIndex = b.getInt("tagIndex");
        }
        coverImage = (ImageView) findViewById(R.id.activity_magazine_detail_pic);
        downloadButton = (ImageView) findViewById(R.id.activity_magazine_detail_iv_download);
        downloadButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.activity_magazine_detail_tv_title);
        captionView = (TextView) findViewById(R.id.activity_magazine_detail_tv_caption);
        descriptionView = (TextView) findViewById(R.id.activity_magazine_detail_tv_description);
        loadingBar = (ProgressBar) findViewById(R.id.loadingbar);
        imageLoader = new ImageLoader();
        downloadManager = DownloadManager.getInstance(this);
        bookStatusChecker = new DownloadStore(this);
        findViewById(R.id.topbar_iv_back).setOnClickListener(new MagazineDetailCloseListener(this));
        otherPeriodGallery = (OtherPeriodGallery) findViewById(R.id.activity_magazine_detail_gallery);
        OtherPeriodGallery gallery = otherPeriodGallery;
        otherPeriodAdapter = new OtherPeriodAdapter(this);
        otherPeriodAdapter.setListener(this);
        otherPeriodGallery.setAdapter(otherPeriodAdapter);
        otherPeriodTitleView = (TextView) findViewById(R.id.activity_magazine_otherperiod_tv_destitle);
        otherPeriodLayout = findViewById(R.id.activity_magazine_detail_layout_otherperiod);
        destTitleView = (TextView) findViewById(R.id.activity_magazine_detail_tv_destitle);
		bindDetail();
		
		// The dest-title label is visible only for type "mag"; INVISIBLE still keeps its space in
		// the layout.
		if(detailBean != null && "mag".equals(detailBean.getType()))
			destTitleView.setVisibility(View.VISIBLE);
		else 
			destTitleView.setVisibility(View.INVISIBLE);
		
		// tagIndex 1 skips the other-issue request, and the spinner is shown only when a request
		// starts.
		if(tagIndex!=1 && detailBean != null){
			loadingBar.setVisibility(View.VISIBLE);
			TaskExecutor.execute(new MagazineDetailLoadThread(this));
		}
		TextView title = (TextView) findViewById(R.id.topbar_tv_title);
		// Example: tagIndex 2, or any value besides 0 and 1, gets 有声读物详情 with 后续连载 above the
		// gallery; tagIndex 1 leaves the gallery title as the layout set it.
		if(tagIndex== 0){
			title.setText("杂志详情");
			otherPeriodTitleView.setText("过往期刊");
		}else if(tagIndex == 1){
			title.setText("图书详情");
		}else{
			title.setText("有声读物详情");
			otherPeriodTitleView.setText("后续连载");
		}
    }

	/**
	 * 加入下载列表，可以下载时立即开始下载
	 */
	static void startDownload(MagazineDetailActivity activity, BookDetail bean) {
		// Same steps as ClassBookActivity.startDownload: record the book in DownloadStore, queue
		// it in DownloadManager, and start it at once only when the manager is idle; a false
		// insert queues nothing.
		if (activity.bookStatusChecker.insert(bean)) {
			activity.downloadManager.addTask(bean);
			if (activity.downloadManager.isIdle()) {
				try {
					bean.setStart(true);
					activity.downloadManager.startDownload(bean);
					AppPaths.showToast(activity, "开始下载中...");
				} catch (Exception e) {
					e.printStackTrace();
					AppPaths.showToast(activity, "下载出错，请手动调整");
				}
			} else {
				AppPaths.showToast(activity, "加入下载队列，等待下载中...");
				bean.setStart(true);
			}
		} else {
			AppPaths.showToast(activity, "加入数据时出错，请重新选择下载");
		}
	}
    
    /**
     * Fills the text fields and cover from detailBean. The cover is cached at a path derived from
     * the URL that getPicUrl returns.
     */
    private void bindDetail() {
		if(detailBean != null){
			titleView.setText(detailBean.getTitle());
			captionView.setText(detailBean.getTitle2());
			descriptionView.setText(detailBean.getDescription());
			String picCacheFile= AppPaths.getPicCachePathForUrl(detailBean.getPicUrl());
			imageLoader.display(detailBean.getPicUrl(), picCacheFile, coverImage, null);
		}
	}
    
    @Override
   	public final Context getContext() {
   		return this;
   	}
    
    @Override
	public final void onItemClick(int position) {
    	// Replaces the shown item instead of opening a new screen; the gallery and its list stay
    	// as they are.
    	detailBean = (UserProfile) periodList.get(position);
    	bindDetail();
	}

	public final void showToast(String message) {
    	AppPaths.showToast(this, message);
    }
	
	@Override
	public final Handler getHandler() {
    	return handler;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays AppPaths' back transition on every finish.
		AppPaths.applyBackTransition(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_magazine_detail_iv_download:
			final String bookId =  detailBean.getId();
			// A null device id stops the download before the stored state is checked.
			if(AppPaths.getDeviceId(this) == null){
				AppPaths.showToast(this, "服务器拒绝下载请求！！！");
				return;
			}
			// State 0 means the item is already stored and 1 that it is already queued, as in the
			// class book list; only other states reach the dialog.
			if(bookStatusChecker.getDownloadState(bookId)==0){
				AppPaths.showToast(this, "该杂志已存在");
				break;
			}
			if(bookStatusChecker.getDownloadState(bookId)==1){
				AppPaths.showToast(this, "该杂志已在下载列表");
				break;
		    	}
			ConfirmDialog alert = new ConfirmDialog(this);
			alert.setTitle("是否要下载当前书籍？");
			// Unlike ClassBookActivity, no book id is handed to the callback here.
			alert.setListener(new MagazineDetailRetryCallback(this));
			alert.show();
			break;
			
		default:
			break;
		}
	}
}
