/*
 * Builds the pop-up shown for selected text. The constructor inflates the menu layout once and
 * wires its five text items to this listener. onClick then forwards each tap, by view id, to the
 * matching LifecycleCallback method, and the caller places the view returned by getMenuView.
 */
package com.bratevel.reader.html;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.listener.LifecycleCallback;

/**
 * 选择文字时弹出的菜单栏
 */
public final class CopyMenu implements View.OnClickListener {
	private Context context;
	private View menuView;
	private LifecycleCallback callback;
	private TextView copyView;
	private TextView shareView;
	private TextView searchView;
	private TextView translateView;
	private TextView cancelView;
	
	/**
	 * The menu is inflated with no parent, so it has no layout parameters until the caller adds it
	 * somewhere. Each of the five ids must exist in the layout, or the listener setup fails.
	 */
	public CopyMenu(Context paramContext, LifecycleCallback callback) {
		this.context = paramContext;
		this.callback = callback;
		// 默认先加载
        menuView = LayoutInflater.from(context).inflate(R.layout.html_copy_menu, null);
        copyView = (TextView)menuView.findViewById(R.id.html_copymenu_tv_copy);
		shareView = (TextView)menuView.findViewById(R.id.html_copymenu_tv_share);
		searchView = (TextView)menuView.findViewById(R.id.html_copymenu_tv_search);
		translateView = (TextView)menuView.findViewById(R.id.html_copymenu_tv_translate);
		cancelView = (TextView)menuView.findViewById(R.id.html_copymenu_tv_cancel);
		
		copyView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		translateView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
	
	public View getMenuView() {
		return menuView;
	}

	@Override
	public final void onClick(View view) {
		// Ids other than the five items fall through with no callback.
		switch(view.getId()) {
		case R.id.html_copymenu_tv_copy:
			callback.onCopy();
			break;
		case R.id.html_copymenu_tv_share:
			callback.onShare();
			break;
		case R.id.html_copymenu_tv_search:
			callback.onSearch();
			break;
		case R.id.html_copymenu_tv_translate:
			callback.onTranslate();
			break;
		case R.id.html_copymenu_tv_cancel:
			callback.onCancel();
			break;
		}
	}
}
