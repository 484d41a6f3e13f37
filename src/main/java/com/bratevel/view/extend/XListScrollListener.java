package com.bratevel.view.extend;

import android.widget.AbsListView;

/**
 * 滚动监听
 */
public interface XListScrollListener extends AbsListView.OnScrollListener {
	
}
