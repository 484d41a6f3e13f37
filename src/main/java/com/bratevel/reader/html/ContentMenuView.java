/*
 * Shows a bottom popup bar with back, settings and share buttons over an anchor view, and opens a
 * second bottom popup for the settings or share choices. One click handler serves the bar and both
 * submenus: each click first closes the bar, then acts on the view id by opening a submenu,
 * closing one and calling ContentMenuListener, or opening the font size dialog whose choice
 * FontSizeListener reports. Popups and submenu views are built on first use and reused afterwards.
 * Nothing shows while the anchor is null, and listener calls are skipped while no listener is set.
 */
package com.bratevel.reader.html;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bratevel.mobileforhznew.reader.R;

public final class ContentMenuView extends LinearLayout implements android.view.View.OnClickListener {
	public ContentMenuView(Context context, View anchorView) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.anchorView = anchorView;
		menuView = inflater.inflate(R.layout.html_content_menu, null);
		backButton = (ImageView) menuView.findViewById(R.id.content_menu_iv_back);
		settingButton = (ImageView) menuView.findViewById(R.id.content_menu_iv_setting);
		shareButton = (ImageView) menuView.findViewById(R.id.content_menu_iv_share);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// The bar is this view's only child, so showMenu can put the whole view into a popup.
		addView(menuView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void hideSharePopup() {
		if ((null != sharePopup) && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
	}

	private void hideSettingPopup() {
		if ((null != settingPopup) && settingPopup.isShowing()) {
			settingPopup.dismiss();
		}
	}

	/**
	 * Creates the bar popup once and shows it at the bottom (gravity 80 is Gravity.BOTTOM) of the
	 * anchor's window; a call while it shows does nothing.
	 */
	public final void showMenu() {
		if (anchorView != null) {
			if (menuPopup == null) {
				menuPopup = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
				// A background drawable lets the focusable popup close on an outside touch or the
				// back key.
				menuPopup.setBackgroundDrawable(new BitmapDrawable());
			}
			if (!menuPopup.isShowing()) {
				menuPopup.showAtLocation(anchorView, 80, 0, 0);
			}
		}
	}

	public final void setListener(ContentMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// Closing the bar first means any action, including opening a submenu, replaces the bar
		// rather than stacking over it.
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		switch (v.getId()) {
		case R.id.content_menu_iv_back:
			if (listener != null) {
				listener.goBack();
			}
			break;
		case R.id.content_menu_iv_setting:
			if (anchorView != null) {
				// Submenu buttons use this same handler, so their clicks return to the cases
				// further down this switch.
				if (settingMenuView == null) {
					settingMenuView = LayoutInflater.from(context).inflate(R.layout.html_content_menu_setting, null);
					Button fontButton = (Button) settingMenuView.findViewById(R.id.html_menu_setting_btn_font);
					Button favButton = (Button) settingMenuView.findViewById(R.id.html_menu_setting_btn_fav);
					Button backButton = (Button) settingMenuView.findViewById(R.id.html_menu_setting_btn_back);
					fontButton.setOnClickListener(this);
					favButton.setOnClickListener(this);
					backButton.setOnClickListener(this);
				}
				if (settingPopup == null) {
					settingPopup = new PopupWindow(settingMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
					settingPopup.setBackgroundDrawable(new BitmapDrawable());
				}
				if (!settingPopup.isShowing()) {
					settingPopup.showAtLocation(anchorView, 80, 0, 0);
				}
			}
			break;
		case R.id.content_menu_iv_share:
			if (anchorView != null) {
				if (shareMenuView == null) {
					shareMenuView = LayoutInflater.from(context).inflate(R.layout.html_content_menu_share, null);
					Button emailButton = (Button) shareMenuView.findViewById(R.id.html_menu_share_btn_email);
					Button weiboButton = (Button) shareMenuView.findViewById(R.id.html_menu_share_btn_weibo);
					Button backButton = (Button) shareMenuView.findViewById(R.id.html_menu_share_btn_back);
					emailButton.setOnClickListener(this);
					weiboButton.setOnClickListener(this);
					backButton.setOnClickListener(this);
				}
				if (sharePopup == null) {
					sharePopup = new PopupWindow(shareMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
					sharePopup.setBackgroundDrawable(new BitmapDrawable());
				}
				if (!sharePopup.isShowing()) {
					sharePopup.showAtLocation(anchorView, 80, 0, 0);
				}
			}
			break;
		case R.id.html_menu_setting_btn_font:
			// The dialog items, in order, map to sizes 20, 16 and 12 in FontSizeListener.
			hideSettingPopup();
			(new AlertDialog.Builder(getContext())).setTitle("修改字体").setItems(new String[] { "大", "中", "小" }, new FontSizeListener(this)).show();
			break;
		case R.id.html_menu_setting_btn_fav:
			hideSettingPopup();
			if (listener != null) {
				listener.addFavorite();
			}
			break;
		case R.id.html_menu_setting_btn_back:
			hideSettingPopup();
			break;
		case R.id.html_menu_share_btn_email:
			hideSharePopup();
			if (listener != null) {
				listener.shareByEmail();
			}
			break;
		case R.id.html_menu_share_btn_weibo:
			hideSharePopup();
			if (listener != null) {
				listener.shareToWeibo();
			}
			break;
		case R.id.html_menu_share_btn_back:
			hideSharePopup();
			break;
		}
	}

	private LayoutInflater inflater;
	private Context context;
	private View anchorView;
	private ImageView backButton;
	private ImageView settingButton;
	private ImageView shareButton;
	private View menuView;
	private View settingMenuView;
	private View shareMenuView;
	private PopupWindow menuPopup;
	/**
	 * settingPopup and sharePopup each wrap their inflated submenu view and persist between
	 * openings.
	 */
	private PopupWindow settingPopup;
	private PopupWindow sharePopup;
	/**
	 * Package visible so FontSizeListener can reach it; while null, the actions only close popups.
	 */
	ContentMenuListener listener;
}
