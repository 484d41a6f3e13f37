/*
 * Banner row for the list. It inflates the banner layout, links the page group's page changes to
 * the dot indicator, makes the overlay background partly transparent, and starts with the banner
 * content hidden.
 */
package com.bratevel.view.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

public class XListViewBanner extends LinearLayout implements
		OnPageSelectedListener {

	/** 展示的view, 整个banner的容器view */
	private View bannerView;
	/** banner每页图片的容器 */
	MyBannerViewGroup bannerGroup;
	/** 小圆点提示 */
	private MyPointView pointView;
	/** 遮罩view, 放点及标题文字 */
	private View bgView;
	/** 显示文字布局 */
	private TextView infoText;
	private Handler handler = new BannerMessageHandler(this);

	public XListViewBanner(Context context) {
		super(context);
		init(context);
	}

	public XListViewBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 从文件解码图片
	static Bitmap decodeBitmap(String path) {
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
		// callers must handle null.
		return BitmapFactory.decodeFile(path);
	}

	private void init(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bannerView = LayoutInflater.from(context).inflate(
				R.layout.xlistview_banner, null);
		addView(bannerView, lp);
		bannerGroup = (MyBannerViewGroup) bannerView
				.findViewById(R.id.xlistview_banner_mybannergroup);
		pointView = (MyPointView) bannerView
				.findViewById(R.id.xlistview_banner_pointview);
		bgView = bannerView.findViewById(R.id.xlistview_banner_ll_bg);
		infoText = (TextView) bannerView
				.findViewById(R.id.xlistview_banner_tv_info);
		// Alpha 150 on the 0–255 scale leaves the overlay roughly 59% opaque.
		bgView.getBackground().setAlpha(150);
		// Makes this banner the page listener, so each page the group settles on moves the
		// highlighted dot through onPageSelected.
		bannerGroup.setPageChangeListener(this);
		bannerGroup.setScaleTypeForAll(ImageView.ScaleType.CENTER_CROP);
		// Only the inflated content is hidden; the outer LinearLayout stays in the hierarchy.
		bannerView.setVisibility(View.GONE);
	}

	/*
	 * 设置小圆点
	 */
	@Override
	public final void onPageSelected(int current) {
		pointView.setSelectedIndex(current);
	}

}
