/*
 * Builds a popup whose single ListView switches between two adapters: the given entries for the
 * contents and a MenuAdapter for the favourites. The buttons swap the adapter or leave for the
 * shelf. Tapping a row dismisses the popup and passes that row's key to the callbacks, with true
 * only for a contents row. Contents positions are looked up in the same entries list handed to
 * MenuItemAdapter, so the list and the adapter must stay in step.
 */
package com.bratevel.reader.html;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.MenuAdapter;
import com.bratevel.reader.adapter.MenuItemAdapter;

import java.util.ArrayList;

/**
 * The contents screen's menu: the list of all articles, the favourites and the way back to the
 * shelf. A row opens its article.
 */
final class ReadHtmlMenu implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final MenuCallbacks callbacks;
	private final View anchor;
	private final ArrayList entries;
	private final ListView listView;
	private final MenuItemAdapter contentsAdapter;
	private final MenuAdapter favoritesAdapter;
	private final PopupWindow popup;

	ReadHtmlMenu(Context context, MenuCallbacks callbacks, String magId, AbsPager anchor, ArrayList entries) {
		this.callbacks = callbacks;
		this.anchor = anchor;
		this.entries = entries;
		View view = LayoutInflater.from(context).inflate(R.layout.html_read_menu, null);
		listView = (ListView) view.findViewById(R.id.html_read_menu_lv);
		contentsAdapter = new MenuItemAdapter(context, entries);
		favoritesAdapter = new MenuAdapter(context);
		listView.setAdapter(contentsAdapter);
		listView.setOnItemClickListener(this);
		view.findViewById(R.id.html_read_menu_btn_contents).setOnClickListener(this);
		view.findViewById(R.id.html_read_menu_btn_favorites).setOnClickListener(this);
		view.findViewById(R.id.html_read_menu_btn_shelf).setOnClickListener(this);
		// Focusable, so the popup takes touches and the back key while it is shown.
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is needed for an outside touch or back to dismiss the popup on
		// older platforms.
		popup.setBackgroundDrawable(new BitmapDrawable());
	}

	/** The favourites change while an article is read, so they are read again. */
	void updateItems() {
		favoritesAdapter.notifyDataSetChanged();
	}

	void showMenu() {
		// Prevents the already visible popup from being shown a second time.
		if (!popup.isShowing()) {
			popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.html_read_menu_btn_contents:
			listView.setAdapter(contentsAdapter);
			break;
		case R.id.html_read_menu_btn_favorites:
			listView.setAdapter(favoritesAdapter);
			break;
		case R.id.html_read_menu_btn_shelf:
			popup.dismiss();
			callbacks.exitToShelf();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		// Both lists share one ListView, so the current adapter tells which one was tapped.
		if (parent.getAdapter() == contentsAdapter) {
			callbacks.openContentWithMenuFlag(((PageEntry) entries.get(position)).getLabel(), true);
		} else {
			// A favourites row's item is itself the key, cast to String.
			callbacks.openContentWithMenuFlag((String) favoritesAdapter.getItem(position), false);
		}
	}
}
