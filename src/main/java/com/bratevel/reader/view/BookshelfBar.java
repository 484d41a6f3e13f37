/*
 * Drives the bookshelf header bar and the shelf shown under it. It decides which downloaded books
 * are listed, stores them in the shared AppPaths.items, and clears AppPaths.selected whenever the
 * group changes. The list is then shown as a grid or a list inside the scroll layout. The current
 * group is a title plus either magType (a type or the all value) or customType. Each method that
 * changes the group nulls the other one, and saveState writes all three for the constructor to
 * restore. Item events from the adapter arrive through ReaderCallback and are forwarded to the
 * ListCallback, so setCallback must run before edit, search or open actions.
 */
package com.bratevel.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.BookshelfAdapter;
import com.bratevel.reader.adapter.CustomCategoryAdapter;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.listener.ListCallback;
import com.bratevel.reader.listener.ReaderCallback;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.pdf.InputUtils;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.DialogPopupFactory;

/**
 * 书架列表分组
 * 
 */
public final class BookshelfBar implements View.OnClickListener, ReaderCallback {

	/**
	 * 书架分组编辑
	 */
	private Button editButton;
	/**
	 * 书架分组显示标题
	 */
	private TextView titleView;
	/**
	 * 书架分组确定
	 */
	private Button okButton;
	/**
	 * 书架分组更多网络杂志
	 */
	private Button webstoreButton;
	/**
	 * Shown only in edit mode. enterEditMode makes it visible and exitEditMode hides it again, together with
	 * okButton.
	 */
	private Button moveButton;
	/**
	 * 书架分组搜索
	 */
	private EditText searchEdit;
	/**
	 * 书架分组搜索确定
	 */
	private ImageView searchIcon;

	private GridView gridView;
	private ListView listView;
	private BookshelfScrollLayout scrollLayout;
	/**
	 * Package-private so MoveClickListener can save moved books through it.
	 */
	DownloadStore database;
	private View barView;
	private ListCallback callback;
	private Context context;
	/**
	 * Built on the first move click and reused afterwards; MoveClickListener dismisses it once
	 * books are moved.
	 */
	PopupWindow movePopup;
	private CustomCategoryAdapter moveAdapter;
	private View moveView;
	/**
	 * Current group: loadMagazines and the search set magType and null customType, loadCustomType
	 * does the reverse; title is the text shown before the count.
	 */
	private String customType = null;
	private String magType = null;
	private String title = null;
	/**
	 * Gates the move popup. setSelectionActive sets it: true while a selection exists, false once it is
	 * emptied or edit mode ends.
	 */
	private boolean moveEnabled;

	public BookshelfBar(Context context) {
		this.context = context;
		this.database = new DownloadStore(context);

		this.barView = LayoutInflater.from(context).inflate(R.layout.bar_bookshelf, null);
		scrollLayout = (BookshelfScrollLayout) barView.findViewById(R.id.bookshelf_layout_sl);
		editButton = (Button) barView.findViewById(R.id.bookshelf_btn_edit);
		okButton = (Button) barView.findViewById(R.id.bookshelf_btn_ok);
		webstoreButton = (Button) barView.findViewById(R.id.bookshelf_btn_webstore);
		moveButton = (Button) barView.findViewById(R.id.bookshelf_btn_move);
		titleView = (TextView) barView.findViewById(R.id.bookshelf_tv_title);
		searchEdit = (EditText) barView.findViewById(R.id.bookshelf_et_search);
		searchIcon = (ImageView) barView.findViewById(R.id.bookshelf_iv_search);

		// 取得保存的书架分组的筛选条件("分组名","杂志类型","自定义类型")
		SharedPreferences sp = context.getSharedPreferences("bookshelf_mag", Context.MODE_PRIVATE);
		String[] params = new String[] { sp.getString("currTitle", null), sp.getString("currMagType", null), sp.getString("currCustomType", null) };
		this.title = params[0];
		this.magType = params[1];
		this.customType = params[2];
		// A saved custom type wins; otherwise a type is used only with its title. If a type was
		// saved without a title, no branch runs, so AppPaths.items and the title view keep their
		// earlier state.
		if (customType != null) {
			loadCustomType(customType);
		} else if (magType != null && title != null) {
			loadMagazines(title, magType);
		} else if (customType == null && magType == null) {
			// Default is the all group; refreshTitle is called directly because no callback can be
			// set yet inside the constructor.
			title = AppPaths.allLabel;
			magType = AppPaths.allValue;
			customType = null;
			AppPaths.items = database.queryDownloaded();
			refreshTitle();
		}

		editButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		moveButton.setOnClickListener(this);
		webstoreButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchIcon.setOnClickListener(this);

	}

	/**
	 * 刷新标题显示
	 */
	private void refreshTitle() {
		// The label is title, "(", the count and the suffix; with 12 items in AppPaths.items the
		// count shown is 12, and a null list shows 0.
		if (AppPaths.items != null)
			titleView.setText(title + "(" + AppPaths.items.size() + "本)");
		else
			titleView.setText(title + "(0本)");
	}

	@Override
	public void refreshShelf() {
		// The listener is told first so it sees the new AppPaths.items, then the count is redrawn;
		// the null check lets this run before setCallback.
		if (callback != null)
			callback.onShelfChanged();
		refreshTitle();
	}

	/**
	 * 创建并显示可滑动的列表
	 * 
	 * @param type
	 *            布局方式
	 * @param adapter
	 *            书架分组的adapter
	 */
	public void showContent(int type, BookshelfAdapter adapter) {
		// Removing old views keeps exactly one content view; type 0 gives a three-column grid, any
		// other value a list using the list_line image as divider.
		scrollLayout.removeAllViews();
		if (type == 0) {
			gridView = new GridView(context);
			gridView.setFastScrollEnabled(true);
			gridView.setNumColumns(3);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			scrollLayout.addView(gridView);
			gridView.setAdapter(adapter);
		} else {
			this.listView = new ListView(context);
			// A cache color hint of 0 is transparent, so the list does not paint a solid
			// background while scrolling.
			listView.setCacheColorHint(0);
			Drawable backDrawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_line));
			listView.setFastScrollEnabled(true);
			listView.setDivider(backDrawable);
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			scrollLayout.addView(listView);

			listView.setAdapter(adapter);

		}
	}

	@Override
	public void openBook(BookDetail detail) {
		callback.openBook(detail);
	}

	/**
	 * 设置书架分组需要给索引的回调
	 */
	public void setCallback(ListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void setSelectionCount(String count) {
		// null restores the group title and count; any other value replaces the label with the
		// selection count until refreshTitle runs again.
		if (count == null)
			refreshTitle();
		else
			titleView.setText("已选中" + count + "本");
	}

	/**
	 * 
	 * 更新各个状态，包括标题，类型
	 */
	public void loadMagazines(String title, String magType) {
		// Search text and selection are reset so nothing from the previous group carries over; the
		// all value loads every downloaded book, other values filter by type.
		searchEdit.setText("");
		AppPaths.selected.clear();
		this.title = title;
		this.magType = magType;
		customType = null;
		if (magType.equals(AppPaths.allValue)) {
			AppPaths.items = database.queryDownloaded();
		} else {
			AppPaths.items = database.queryByMagType(magType);
		}
		refreshShelf();
	}

	@Override
	public void setSelectionActive(boolean enabled) {
		moveEnabled = enabled;
	}

	@Override
	public void enterEditMode() {
		// The edit and store buttons give way to OK and move; onEditMode is called without a null
		// check, so the callback must already be set.
		editButton.setVisibility(View.GONE);
		okButton.setVisibility(View.VISIBLE);
		webstoreButton.setVisibility(View.GONE);
		moveButton.setVisibility(View.VISIBLE);
		callback.onEditMode(true);
		refreshShelf();
	}

	@Override
	public void openEpubMagazine(BookDetail detail) {
		callback.openEpubMagazine(detail);
	}

	/**
	 * 点击不同类型更新
	 */
	public void loadCustomType(String btnState) {
		searchEdit.setText("");
		AppPaths.selected.clear();
		searchEdit.setText("");
		this.title = btnState;
		this.customType = btnState;
		magType = null;
		// Lists books with status 0 in this custom type, newest downDate first; each single quote
		// in the name is doubled to stay inside the SQL literal. magType is now null, so
		// refreshForBook skips this group.
		AppPaths.items = database.query("status = 0 and customType = '" + String.valueOf(customType).replace("'", "''") + "' order by downDate desc");
		refreshShelf();
	}

	@Override
	public void exitEditMode() {
		// Leaves edit mode and drops the selection; setSelectionActive(false) clears it.
		AppPaths.selected.clear();
		setSelectionActive(false);
		editButton.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
		webstoreButton.setVisibility(View.VISIBLE);
		moveButton.setVisibility(View.GONE);
		callback.onEditMode(false);
		refreshShelf();
	}

	public void setTitleText(String title) {
		// Changes only the label; the list and the group type stay as they are.
		this.title = title;
		refreshTitle();
	}

	@Override
	public void openArticleMagazine(BookDetail detail) {
		callback.openArticleMagazine(detail);
	}

	/**
	 * 获取界面
	 */
	public View getBarView() {
		return barView;
	}

	@Override
	public void playAudio(BookDetail detail) {
		callback.playAudio(detail);
	}

	/**
	 * 返回当前分组的标题
	 */
	public String getTitle() {
		return title;
	}

	@Override
	public void playVideo(BookDetail detail) {
		callback.playVideo(detail);
	}

	/**
	 * 取消编辑状态
	 */
	public boolean cancelEdit() {
		// Edit mode is detected by the edit button being hidden; returns true only when it
		// actually left edit mode.
		boolean isEditing = editButton.getVisibility() != View.VISIBLE;
		if (isEditing) {
			exitEditMode();
		}
		return isEditing;
	}

	@Override
	public void onBookDeleted(BookDetail detail) {
		callback.onBookDeleted(detail);
	}

	/**
	 * 取消搜索框
	 */
	public void dismissSearch() {
		// Dropping focusability ends typing until the search box is clicked again; context must be
		// an Activity for the cast.
		searchEdit.setFocusable(false);
		InputUtils.hideKeyboard((Activity) context);
	}

	@Override
	public void openOtherFile(BookDetail detail) {
		callback.openOtherFile(detail);
	}

	/**
	 * 如果还在编辑状态，就退出
	 */
	public void exitEditIfShown() {
		// Tests the OK button instead of the edit button, the inverse of the check in cancelEdit.
		if (okButton.getVisibility() == View.VISIBLE)
			exitEditMode();
	}

	/**
	 * 刷新当前显示的杂志列表
	 */
	public void refreshForBook(BookDetail book) {
		// Does nothing while a custom category is shown (magType null) or when book is null. The
		// list is reloaded only for the "all" group or when the book's magType matches the current
		// type.
		if (magType == null)
			return;
		if (book == null)
			return;
		if (magType.equals(AppPaths.allValue)) {
			AppPaths.items = database.queryDownloaded();
		} else if (magType.equals(book.getMagType())) {
			AppPaths.items = database.queryByMagType(book.getMagType());
		}
		// refreshShelf still runs when the book's type differs from the shown one and nothing was
		// reloaded.
		refreshShelf();

	}

	/**
	 * 保存当前标题，杂志类型，自定义类型
	 */
	public void saveState() {
		// commit writes synchronously; a null field passed to putString removes its key, so the
		// constructor reads it back as null.
		context.getSharedPreferences("bookshelf_mag", Context.MODE_PRIVATE).edit().putString("currTitle", this.title).putString("currMagType", this.magType)
				.putString("currCustomType", this.customType).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookshelf_btn_edit:
			enterEditMode();
			break;
		case R.id.bookshelf_btn_ok:
			exitEditMode();
			break;
		case R.id.bookshelf_btn_webstore:
			if (callback != null)
				callback.onOpenStore();
			break;
		case R.id.bookshelf_btn_move:
			// A selection must have arrived through setSelectionActive(true) before categories can be
			// offered.
			if (!moveEnabled) {
				Toast.makeText(context, "请先点击需要移动的杂志", Toast.LENGTH_SHORT).show();
				break;
			}
			// With no custom categories there is nowhere to move books to, so the listener is
			// asked to show the category screen instead.
			if (database.queryCustomTypes().size() <= 0) {
				Toast.makeText(context, "请先新建分类", Toast.LENGTH_SHORT).show();
				callback.onShowCategory();
				break;
			}
			// Adapter, dialog view and popup are built once and reused; the notifyDataSetChanged
			// below redraws the category rows each time the popup opens.
			if (moveAdapter == null) {
				moveAdapter = new CustomCategoryAdapter(context);
			}
			if (moveView == null) {
				moveView = LayoutInflater.from(context).inflate(R.layout.bookshelf_move_dialog, null);
				ListView listView = (ListView) moveView.findViewById(R.id.bookshelf_move_lv_content);
				listView.setAdapter(moveAdapter);
				listView.setOnItemClickListener(new MoveClickListener(BookshelfBar.this));
			}
			if (movePopup == null)
				movePopup = DialogPopupFactory.createSizedPopupWindow(moveView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			moveAdapter.notifyDataSetChanged();
			movePopup.showAtLocation(barView, Gravity.CENTER, 0, 0);
			break;
		case R.id.bookshelf_et_search:
			// Focusability is turned on here because dismissSearch turns it off; context must be
			// an Activity for the keyboard helper.
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.requestFocus();
			InputUtils.showKeyboard((Activity) context);
			break;

		case R.id.bookshelf_iv_search:
			dismissSearch();
			String name = searchEdit.getText().toString();

			// The typed text is matched anywhere in the title with quotes doubled; an empty box
			// gives like '%%', which matches every status 0 book with a non-null title.
			AppPaths.items = database.query("status = 0 and title like '%" + name.replace("'", "''") + "%' order by downDate desc");
			// Results are labeled as the all group with customType cleared, so saveState stores
			// the all group rather than the search; the listener is told directly, without a null
			// check.
			title = AppPaths.allLabel;
			magType = AppPaths.allValue;
			customType = null;
			refreshTitle();
			AppPaths.selected.clear();
			callback.onShelfChanged();
			break;
		}

	}
}
