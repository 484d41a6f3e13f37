package com.bratevel.reader.html;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;

import com.bratevel.reader.listener.LifecycleCallback;
import com.bratevel.reader.tuwen.ContentWebview;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.DialogPopupFactory;
import com.bratevel.reader.util2.FileUtils;
import com.bratevel.reader.view.ConfirmDialog;

import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * One article page of a magazine. A tap on a picture opens the image viewer; a text selection
 * raises the copy menu, which copies, shares, searches or translates the selected text.
 */
public final class ContentWebView extends ContentWebview implements LifecycleCallback {
	String magId;
	String pageKey;
	private int fontSize;
	private ContentMenuListener menuListener;
	private final GestureDetector gestureDetector;
	private PopupWindow copyPopup;
	private String selectedText = "";

	public ContentWebView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new ImageTapGestureListener(this, (byte) 0));
	}

	/**
	 * Shows article pk of magazine magId from its page file. Its pictures are plain paths, so the
	 * page loads with a file base URL.
	 */
	void loadPage(String magId, String pk) {
		this.magId = magId;
		this.pageKey = pk;
		if (fontSize > 0) {
			getSettings().setDefaultFontSize(fontSize);
		}
		String dir = AppPaths.getMagRootDir() + magId + "/";
		loadDataWithBaseURL("file://" + dir, FileUtils.decryptFile(magId, dir + "tempFullDatas/" + pk), "text/html", "UTF-8", null);
	}

	/** Applied on the next load. */
	void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	void setContentMenuListener(ContentMenuListener listener) {
		this.menuListener = listener;
	}

	/** Paging stops while the copy menu is shown. */
	boolean isTouchLocked() {
		return copyPopup != null && copyPopup.isShowing();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/** A text selection raises the copy menu in place of the system's. */
	@Override
	public ActionMode startActionMode(ActionMode.Callback callback, int type) {
		if (copyPopup == null) {
			copyPopup = DialogPopupFactory.createPopupWindow(new CopyMenu(getContext(), this).getMenuView());
		}
		evaluateJavascript("window.getSelection().toString()", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				try {
					selectedText = new JSONArray("[" + value + "]").optString(0);
				} catch (Exception e) {
					selectedText = "";
				}
			}
		});
		copyPopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
		return null;
	}

	private void closeCopyMenu() {
		if (copyPopup != null) {
			copyPopup.dismiss();
		}
	}

	/** Opens a page for the selected text in the in-app browser, or offers the settings offline. */
	private void openExtra(String url) {
		closeCopyMenu();
		if (!AppPaths.isNetworkAvailable(getContext())) {
			ConfirmDialog dialog = new ConfirmDialog(getContext());
			dialog.setTitle("无法连接到网络，\n请检查网络配置。");
			dialog.setYesText("设置");
			dialog.setListener(new WirelessSettingsListener(this));
			dialog.show();
			return;
		}
		Intent intent = new Intent(getContext(), CopyExtraActivity.class);
		intent.putExtra("url", url + URLEncoder.encode(selectedText));
		getContext().startActivity(intent);
	}

	/** copy */
	@Override
	public void onCopy() {
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", selectedText));
		AppPaths.showToast(getContext(), "已复制");
		closeCopyMenu();
	}

	/** share */
	@Override
	public void onShare() {
		closeCopyMenu();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, selectedText);
		getContext().startActivity(Intent.createChooser(intent, "分享"));
	}

	/** search */
	@Override
	public void onSearch() {
		openExtra("https://www.bing.com/search?q=");
	}

	/** translate */
	@Override
	public void onTranslate() {
		openExtra("https://www.bing.com/translator?text=");
	}

	/** cancel */
	@Override
	public void onCancel() {
		closeCopyMenu();
	}
}
