/*
 * Builds the reader toolbar: a top row of buttons for the shelf, the menu panel, font size,
 * brightness, background theme and bookmarks, and a page bar with a label naming the chapter it
 * points at. init must run before any other call, because it stores the ReaderHost and inflates
 * every view the other methods use. The font, brightness and theme popups are built on first use
 * and toggled by onClick, which records the last button pressed in lastClickedId. The bar reports
 * through onSelect and onReset, and after onReset opens a chapter, fromWeb makes the next
 * onPageChanged leave the bar where it is.
 */
package com.bratevel.reader.epub;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.listener.ReaderHost;
import com.bratevel.reader.model.ShelfGroup;
import com.bratevel.reader.util.AnimationHelper;
import com.bratevel.reader.util.ScreenMetrics;
import com.bratevel.reader.util2.DialogPopupFactory;
import com.bratevel.reader.util2.PrefsHelper;

import java.util.Map;

public class ToolView extends LinearLayout implements View.OnClickListener, IndexListener {
	private LayoutInflater inflater;
	//上下文
	private Context context;
	//工具栏根布局
	private View rootView;
	//上层顶部栏
	private LinearLayout topLayout;
	//字体大小显示
	private TextView font_sizetext ;
	//字体弹出框
	private PopupWindow fontPopup;
	//亮度控制弹出框
	private PopupWindow lightPopup;
	//背景色选择弹出框
	private PopupWindow bgPopup;
	private  PopupWindow optionspup;
	//页面信息
	private TextView pageInfoView;
	//页面进度条
	private MyBarView pageBar;
	//书架按钮
	private ImageView bookshelfButton;
	//菜单按钮
	private ImageView menuButton;
	//字体按钮
	private ImageView fontButton;
	//亮度按钮
	private ImageView lightButton;
	//背景色按钮
	private ImageView bgButton;
	//书签按钮
	private ImageView markButton;
	//添加书签图标
	private ImageView markAddButton;
	//上一次点击的按钮
	private int lastClickedId;
	/**
	 * Host that the buttons and the bar act on; it is set by init.
	 */
	ReaderHost book;
	//当前页数
	private int currentPage;
	//由Toolview还是由Webview更改进度条
	private boolean fromWeb = false;
	//动画
	private AnimationHelper helper;
	//屏幕尺寸辅助类
	private ScreenMetrics screenMetrics;

	/**
	 * Leaves all views unset; init(context, book) must be called before the view is used.
	 */
	public ToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentPage = 0;
	}

	public ToolView(Context context) {
		super(context);
		currentPage = 0;
	}

	/**
	 * The smaller and larger labels send their clicks to onClick, and the size label starts at the
	 * saved font size with a px suffix.
	 */
	private void initPopupWindow() {
		TextView title = null;
		TextView item = null;

		View view = inflater.inflate(R.layout.epub_tool_font, null);
		title = (TextView) view.findViewById(R.id.toolfont_tv_small);
		item = (TextView) view.findViewById(R.id.toolfont_tv_big);
		font_sizetext = (TextView) view.findViewById(R.id.toolfont_tv_size);
		font_sizetext.setText(PrefsHelper.loadFontSize(context)+"px");
		title.setOnClickListener(this);
		item.setOnClickListener(this);
		fontPopup = DialogPopupFactory.createPopupWindow(view);
	}

	//亮度控制弹出框
	private PopupWindow createLightPopup() {
		// Falls back to 1 when the system brightness setting cannot be read; the seek bar starts
		// at this value and reports changes to BrightnessSeekListener.
		int systemBrightness = 1;
		try {
			systemBrightness = Settings.System
					.getInt(context.getContentResolver(), "screen_brightness");
		} catch (Settings.SettingNotFoundException e2) {
			e2.printStackTrace();
		}

		SeekBar sb = null;

		View view = inflater.inflate(R.layout.epub_tool_light, null);
		sb = (SeekBar) view.findViewById(R.id.toollight_sb_control);
		sb.setProgress(systemBrightness);
		sb.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		return DialogPopupFactory.createPopupWindow(view);
	}


	//把所有弹窗收起隐藏
	private void dismissPopups() {
		if (fontPopup != null) {
			fontPopup.dismiss();
		}
		if (lightPopup != null) {
			lightPopup.dismiss();
		}
		if (bgPopup != null) {
			bgPopup.dismiss();
		}
		if(optionspup != null){
			optionspup.dismiss();
		}
	}

	//背景色选择弹出框
	private PopupWindow createBgPopup() {
		View view = inflater.inflate(R.layout.epub_tool_bg, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.epub_tool_bg_layout);
		// This adds one clickable label per theme entry, in the map's iteration order. The entry's
		// integer is handed to ChapterClickListener, which passes it to book.applyBackground.
		for (Map.Entry<String, Integer> color : ReadingThemes.getInstance().getThemes()
				.entrySet()) {
			String key = color.getKey();
			int value = color.getValue();
			TextView text = new TextView(context);
			text.setTextColor(0xFF4B300F);
			text.setText(key);
			text.setPadding(10, 10, 10, 10);
			text.setBackgroundResource(R.drawable.epub_tool_bg_color);
			LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.setMargins(10, 2, 10, 2);
			text.setLayoutParams(params1);
			text.setGravity(Gravity.CENTER);
			text.setOnClickListener(new ChapterClickListener(this, value));
			layout.addView(text);
		}
		return DialogPopupFactory.createPopupWindow(view);
	}

	public final void init(Context context, ReaderHost book) {
		this.context = context;
		this.book = book;
		inflater = LayoutInflater.from(context);
		screenMetrics = new ScreenMetrics();
		rootView = inflater.inflate(R.layout.epub_toolview, null);
		//顶部留出25dp的内边距
		rootView.setPadding(0, (int)(ScreenMetrics.getDisplayMetrics(book.getActivity()).density*25), 0, 0);
		addView(rootView);
		bookshelfButton = (ImageView) rootView
				.findViewById(R.id.toolview_iv_bookshelf);
		menuButton = (ImageView) rootView
				.findViewById(R.id.toolview_iv_menu);
		fontButton = (ImageView) rootView.findViewById(R.id.toolview_iv_font);
		lightButton = (ImageView) rootView
				.findViewById(R.id.toolview_iv_light);
		bgButton = (ImageView) rootView.findViewById(R.id.toolview_iv_bg);
		markButton = (ImageView) rootView
				.findViewById(R.id.toolview_iv_mark);
		// These lookups start from this view instead of rootView, and they still find the ids
		// because rootView was added as a child just above.
		topLayout = (LinearLayout) findViewById(R.id.toolview_layout_top);
		pageInfoView = (TextView) findViewById(R.id.toolview_tv_pageinfo);
		pageBar = (MyBarView) findViewById(R.id.toolview_sb_page);
		markAddButton = (ImageView) findViewById(R.id.toolview_iv_mark_add);
		bookshelfButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		lightButton.setOnClickListener(this);
		bgButton.setOnClickListener(this);
		markButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		// The bar reports to onSelect and onReset through IndexListener.
		pageBar.setIndexListener(this);

	}

	/**
	 * true slides the add-bookmark icon down into place from one icon height above and fades the
	 * mark button out. false reverses both, but only while the icon is visible, so repeated false
	 * calls do nothing.
	 */
	public final void toggleMarkAdd(boolean state) {
		if (helper == null) {
			helper = new AnimationHelper();
		}

		if (state == true) {
			markAddButton.startAnimation(AnimationHelper.createVerticalAnimation(
					-markAddButton.getHeight(), 0));
			markAddButton.setVisibility(View.VISIBLE);
			markButton.startAnimation(AnimationHelper.createAlphaAnimation(
					1.0F, 0.0F));
		} else if (markAddButton.getVisibility() == View.VISIBLE) {
			markAddButton.startAnimation(AnimationHelper.createVerticalAnimation(
					0, -markAddButton.getHeight()));
			markAddButton.setVisibility(View.INVISIBLE);
			markButton.startAnimation(AnimationHelper.createAlphaAnimation(
					0.0F, 1.0F));
		}
	}
	
	public final void hideMarkAdd() {
		// 0 is View.VISIBLE; unlike toggleMarkAdd(false), this hides the icon without any
		// animation.
		if (markAddButton.getVisibility() == 0) {
			markAddButton.setVisibility(View.INVISIBLE);
		} 
	}

	@Override
	public void onClick(View v) {

		// Toolbar buttons record their id in lastClickedId; the font size labels do not, so the
		// font button stays the last one pressed while its popup is in use.
		switch (v.getId()) {
		case R.id.toolfont_tv_small:
			// decreaseFontSize and increaseFontSize return the new size, which the popup label
			// shows with a px suffix.
			font_sizetext.setText(book.decreaseFontSize()+"px");
			break;
		case R.id.toolfont_tv_big:
			font_sizetext.setText(book.increaseFontSize()+"px");
			break;
		case R.id.toolview_iv_bookshelf:
			dismissPopups();
			book.backToShelf();
			lastClickedId = R.id.toolview_iv_bookshelf;
			break;
		case R.id.toolview_iv_menu:
			dismissPopups();
			// The toolbar is hidden before the panel is opened.
			book.setToolbarVisible(false);
			book.setPanelOpen(true);
			lastClickedId = R.id.toolview_iv_menu;
			break;
		case R.id.toolview_iv_font:
			if (fontPopup == null) {
				initPopupWindow();
			}
			// A second press on the same button closes its popup. Otherwise every popup is closed
			// and this one is shown below the top row, and a popup that was closed some other way
			// reopens because isShowing is false.
			if (lastClickedId == R.id.toolview_iv_font
					&& fontPopup.isShowing()) {
				fontPopup.dismiss();
			} else {
				dismissPopups();
				fontPopup.showAsDropDown(topLayout, 0, 0);
			}
			lastClickedId = R.id.toolview_iv_font;
			break;
		case R.id.toolview_iv_light:
			if (lightPopup == null) {
				lightPopup = createLightPopup();
			}
			if (lastClickedId == R.id.toolview_iv_light
					&& lightPopup.isShowing()) {
				lightPopup.dismiss();
			} else {
				dismissPopups();
				lightPopup.showAsDropDown(topLayout, 0, 0);

			}
			lastClickedId = R.id.toolview_iv_light;
			break;
		case R.id.toolview_iv_bg:
			if (bgPopup == null) {
				bgPopup = createBgPopup();
			}
			if (lastClickedId == R.id.toolview_iv_bg && bgPopup.isShowing()) {
				bgPopup.dismiss();
			} else {
				dismissPopups();
				bgPopup.showAsDropDown(topLayout, 0, 0);

			}
			lastClickedId = R.id.toolview_iv_bg;
			break;
		case R.id.toolview_iv_mark:
			dismissPopups();
			book.toggleBookmark();
			lastClickedId = R.id.toolview_iv_mark;
			break;
		}
	}

	@Override
	public final void onSelect(int total) {
		hideMarkAdd();
		pageInfoView.setVisibility(View.VISIBLE);
		StringBuffer caption = new StringBuffer(((ShelfGroup) book.getChapters()
				.get(Math.min(Math.max(total - 1, 0), book.getChapters().size() - 1)))
				.getLabel());
		if (caption.length() > 20) {
			caption = caption.delete(20, caption.length());
			caption.append("...");
		}

		caption.append("\n第" + Math.max(total, 1) + "篇");
		pageInfoView.setText(caption);
		currentPage = total;
	}

	@Override
	public final void onReset() {
		// Hides the label and opens the chosen chapter, at least chapter 1, passed as a string;
		// fromWeb makes the next onPageChanged leave the bar where the selection put it.
		pageInfoView.setVisibility(View.INVISIBLE);
		fromWeb = true;
		book.goToChapter(Math.max(currentPage, 1)+"");
	}

	public final void setPageBarProgress(int n) {
		pageBar.setProgressValue(n);
	}

	/**
	 * page is zero-based, so page 4 puts the bar at 5; fromWeb skips exactly one update and is
	 * then cleared.
	 */
	public final void onPageChanged(int page) {
		if (!fromWeb) {
			pageBar.setCurrentPage(page+1);
		} 
		fromWeb = false;
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility!=View.VISIBLE) {
			dismissPopups();
		}
	}
}
