/*
 * ListView with a pull-down header and a pull-up footer that both feed one load callback. Touch
 * moves grow the header's height or the footer's bottom margin at 1/1.8 of the finger's travel. On
 * release the list may enter loading state and call refreshListener.onLoadMore; a Scroller then
 * animates the header or footer back, and computeScroll applies each step to whichever one
 * scrollSource names. The loading flag blocks further triggers until stopRefresh clears it and
 * sets the footer's final state.
 */
package com.bratevel.view.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

/**
 * 自定义listview
 */
@SuppressLint("NewApi")
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 means no gesture is in progress. Release resets it, so the next gesture measures from its
	 * own first point.
	 */
	private float lastRawY = -1; // 当前Y点

	private Scroller scroller;

	private int totalItemCount; // 总共多少项item

	private OnScrollListener userScrollListener; // 滚动监听事件

	int headerViewHeight; // 头部触发刷新的高度

	private int scrollSource; // 滚动行为的来源(0 - header, 1 - footer)

	/** 是否在加载 */
	private boolean loading = false;
	/** 头部是否生效 */
	private boolean headerEnabled = true;
	/** 底部是否生效 */
	private boolean footerEnabled = true;
	/** 头部局, 控制显示隐藏 */
	private XListViewHeader header;
	/** 头部内容局, 控制显示隐藏 */
	RelativeLayout headerContent;
	/** 头部布局上次刷新时间文本信息 */
	private TextView headerTime;
	/** bannder局部, 控制显示隐藏 */
	private XListViewBanner banner;
	/** 底部局 , 控制显示隐藏*/
	private XListViewFooter footer;

	public GestureDetector gestureDetector;

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		SwipeGestureListener swipeListener = new SwipeGestureListener();
		swipeListener.setListener(new ListGestureListener(this));
		gestureDetector = new GestureDetector(getContext(), swipeListener);
		// 初始化滚动
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers through super because the overridden setOnScrollListener only stores the
		// caller's listener, which onScroll and onScrollStateChanged then forward to.
		super.setOnScrollListener(this);

		// 初始化头部和底部
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		banner = new XListViewBanner(context);
		footer = new XListViewFooter(context);
		// 监听头部布局
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));
		// Over-scroll modes exist from API 9. getSdkVersion returns 0 when the version string
		// cannot be parsed, which skips this call.
		if (getSdkVersion() > 8) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		addFooterView(footer);
	}

	/**
	 * 获取系统版本号
	 * 
	 * @return
	 */
	private static int getSdkVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	private void dispatchScrollEvent() {
		if (this.userScrollListener instanceof XListScrollListener) {
			OnScrollListener listener = this.userScrollListener;
		}
	}

	/**
	 * 更新底部的偏移量
	 * 
	 * @param offset
	 *            偏移量
	 */
	private void updateFooterOffset(float offset) {
		// setBottomMargin ignores negative results, so the margin keeps its old value. The footer
		// is armed to READY unless it already shows load-complete, so pulling does not re-arm a
		// finished list.
		int margin = footer.getBottomMargin() + (int) offset;
		if (footerEnabled && !loading) {
			if (footer.getState() != XListViewFooter.STATE_LOAD_COMPLETE) {
				footer.setState(XListViewFooter.STATE_READY);
			}
		}
		footer.setBottomMargin(margin);
	}

	/**
	 * 开始加载更多
	 */
	final void startLoadMore() {
		// 设置处于准备或点击加载状态和没有在加载
		if ((footer.getState() == XListViewFooter.STATE_READY || footer.getState() == XListViewFooter.CLICK_TO_LOADMORE) && !loading) {
			// Only a READY or CLICK_TO_LOADMORE footer starts a load, and the loading flag turns
			// repeated triggers during a load into no-ops.
			loading = true;
			footer.setState(XListViewFooter.STATE_LOADING);
			if (refreshListener != null) {
				// 加载
				refreshListener.onLoadMore();
			}
		}
	}

	/**
	 * 关闭头部
	 */
	public final void disableHeader() {
		try {
			if (header != null) {
				removeHeaderView(header);
			}
			// With the flag off, pulls still resize the header, but they no longer set it to READY
			// or start a refresh on release.
			headerEnabled = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LoadMoreListener refreshListener;

	/**
	 * 加载数据监听事件
	 * 
	 * @param listener
	 */
	public final void setRefreshListener(LoadMoreListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 停止加载，并设置底部状态
	 * 
	 * @param refreshComplete
	 */
	public final void stopRefresh(boolean refreshComplete) {
		if (loading) {
			loading = false;
		}
		// LOAD_COMPLETE is neither READY nor CLICK_TO_LOADMORE, and updateFooterOffset leaves it
		// alone. After stopRefresh(true), no further footer load starts until setAdapter resets
		// the footer.
		if (refreshComplete) {
			footer.setState(XListViewFooter.STATE_LOAD_COMPLETE);
		} else {
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollSource == 0) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			dispatchScrollEvent();
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev) ? true : super
				.onInterceptTouchEvent(ev);
	}

	// ////////////////////////////////滚动监听事件//////////////////////////////////////

	// 滚动的时候调用 OnScrollListener
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The count includes the footer view, so totalItemCount - 1 is the footer's position in
		// the checks below.
		this.totalItemCount = totalItemCount;
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	// 滚动状态改变的时候调用 OnScrollListener
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
		// Scrolling that comes to rest with the footer visible arms it through
		// updateFooterOffset(0) and then loads, with no pull needed.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == totalItemCount - 1) {
			updateFooterOffset(0f);
			if (footerEnabled) {
				startLoadMore();
			}
		}
	}

	// 监听滚动触摸
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (lastRawY == -1) {
			lastRawY = event.getRawY();
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = event.getRawY(); // 记录touch点
			break;
		case MotionEvent.ACTION_MOVE:
			// At the top, a 90 px downward move grows the header by 50 px, which becomes READY
			// once taller than headerViewHeight. With the footer visible, a 36 px upward move adds
			// 20 to its margin.
			float deltaY = event.getRawY() - lastRawY;
			lastRawY = event.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {

				if (loading) {
					break;
				}
				// 更新头部
				header.setVisibleHeight((int) (deltaY / 1.8f)
						+ header.getVisibleHeight());
				if (headerEnabled && !loading) {
					if (header.getVisibleHeight() > headerViewHeight) {
						header.setState(XListViewHeader.STATE_READY);
					} else {
						header.setState(XListViewHeader.STATE_NORMAL);
					}
				}
				// 将list重新定位
				setSelection(0);
				dispatchScrollEvent();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// 触发底部
				updateFooterOffset(-deltaY / 1.8f);
			}
			break;
		default:
			// Every action other than DOWN and MOVE lands here, so UP and CANCEL both end the
			// gesture.
			lastRawY = -1;
			if (getFirstVisiblePosition() == 0) {
				// 进入刷新状态
				if (headerEnabled
						&& header.getVisibleHeight() > headerViewHeight
						&& !loading) {
					loading = true;
					header.setState(XListViewHeader.STATE_LOADING);
					if (this.refreshListener != null) {
						this.refreshListener.onLoadMore();
					}
				}

				// 滚动列表到顶部
				int headerHeight = header.getVisibleHeight();
				// The header animates to 0 when not loading, or to headerViewHeight when loading
				// with the header pulled past it. For example, released at 150 with a threshold of
				// 100, it scrolls by -50 over 400 ms. While loading at or below the threshold, it
				// stays where it is.
				if (headerHeight != 0
						&& (!loading || headerHeight > headerViewHeight)) {
					int height = 0;
					if (loading && headerHeight > headerViewHeight) {
						height = headerViewHeight;
					}
					scrollSource = 0;
					scroller.startScroll(0, headerHeight, 0, height
							- headerHeight, 400);
					invalidate();
				}
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (footerEnabled) {
					startLoadMore();
				}

				// 底部回弹
				int bottomHeight = footer.getBottomMargin();
				// After a load attempt, the footer margin animates back to 0 over 400 ms.
				if (bottomHeight > 0) {
					scrollSource = 1;
					scroller.startScroll(0, bottomHeight, 0, -bottomHeight, 400);
					invalidate();
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * list中子项点击事件
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// No header is added, so only the last position (the footer) is swallowed; the rest are
		// reported as they are.
		return position == totalItemCount - 1 ? true : super
				.performItemClick(view, position, id);
	}

	/**
	 * 设置adapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Each adapter change re-arms the footer as click-to-load and attaches its click handler.
		footerEnabled = true;
		if (!footerEnabled) {
			footer.hideContent();
			footer.setOnClickListener(null);
		} else {
			footer.showContent();
			footer.setState(XListViewFooter.CLICK_TO_LOADMORE);
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Only stores the listener; the registration from init stays in place, so the loading
		// logic keeps running.
		userScrollListener = listener;
	}

}
