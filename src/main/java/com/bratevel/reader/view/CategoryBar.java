/*
 * Builds the category screen as one ListView. A header ListView of built-in categories is sized to
 * its full height, followed by a shadow strip, then the custom categories, then a footer row for
 * adding one. Both adapters report picks, renames and deletions through ItemCallback, and the bar
 * forwards them to the ListCallback from setCallback. categoryName holds the highlighted group and
 * reaches the adapters through getCategoryName. The add-row widgets, adapter, database, dialog,
 * handler and validator are package-private so AddShowListener, AddConfirmListener and
 * CategoryHandler can share them.
 */
package com.bratevel.reader.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.CustomCategoryAdapter;
import com.bratevel.reader.adapter.LocalCategoryAdapter;
import com.bratevel.reader.db.DownloadStore;
import com.bratevel.reader.listener.ItemCallback;
import com.bratevel.reader.listener.ListCallback;
import com.bratevel.reader.pdf.InputUtils;
import com.bratevel.reader.util.CategoryNameValidator;
import com.bratevel.reader.util2.AppPaths;

/**
 * 分组列表
 * 
 * 
 */
public final class CategoryBar implements View.OnClickListener, ItemCallback {

	/**
	 * 分组列表
	 */
	private ListView listView;
	/**
	 * 分组编辑按钮
	 */
	private Button editButton;
	/**
	 * 分组确定按钮
	 */
	private Button okButton;
	/**
	 * 分组头部列表view
	 */
	private ListView headerListView;
	TextView addLabel;
	EditText nameEdit;
	/**
	 * 新建分组输入区域
	 */
	LinearLayout inputLayout;
	/**
	 * 分组Adapter
	 */
	CustomCategoryAdapter categoryAdapter;
	/**
	 * 分组头部listview 的Adapter
	 */
	private LocalCategoryAdapter headerAdapter;
	/**
	 * Name of the highlighted group. It starts empty until a selection or onCategoryDeleted sets it.
	 */
	private String categoryName = "";
	Context context;
	private ListCallback callback;
	DownloadStore database;
	private View barView;
	private Button webstoreButton;
	ProgressDialog progressDialog;
	/**
	 * Built with the default constructor, so it is bound to the looper of the thread that
	 * constructs the bar.
	 */
	Handler handler = new CategoryHandler(this);
	CategoryNameValidator validator;

	public CategoryBar(Context context) {
		this.context = context;
		this.database = new DownloadStore(context);
		this.barView = LayoutInflater.from(context).inflate(R.layout.bar_category, null);
		listView = (ListView) barView.findViewById(R.id.category_lv_content);
		editButton = (Button) barView.findViewById(R.id.category_btn_edit);
		okButton = (Button) barView.findViewById(R.id.category_btn_ok);
		headerAdapter = new LocalCategoryAdapter(context);
		categoryAdapter = new CustomCategoryAdapter(this.context);
		webstoreButton = (Button) barView.findViewById(R.id.bookshelf_btn_webstore);
		webstoreButton.setOnClickListener(this);
		headerAdapter.setListener(this);
		categoryAdapter.setListener(this);

		TextView showdown = new TextView(context);
		showdown.setBackgroundResource(R.drawable.category_showdown);

		headerListView = new ListView(this.context);
		headerListView.setCacheColorHint(0);
		// The adapter must be set before measureListHeight, which returns early when the list has
		// no adapter.
		headerListView.setAdapter(headerAdapter);
		headerListView.setBackgroundColor(0xFFF1F1F1);
		Drawable backDrawable = this.context.getResources().getDrawable(R.drawable.list_line);
		headerListView.setDivider(backDrawable);
		measureListHeight(headerListView);
		// Headers and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerListView);
		listView.addHeaderView(showdown);
		listView.setHeaderDividersEnabled(false);

		View addView = LayoutInflater.from(this.context).inflate(R.layout.category_add_view, null);
		addLabel = (TextView) addView.findViewById(R.id.category_add_tv_new);
		nameEdit = (EditText) addView.findViewById(R.id.category_add_et_title);
		Button addOkButton = (Button) addView.findViewById(R.id.category_add_btn_ok);
		inputLayout = (LinearLayout) addView.findViewById(R.id.category_add_layout_input);
		AddShowListener addShowListener = new AddShowListener(this);
		addLabel.setOnClickListener(addShowListener);

		AddConfirmListener confirmListener = new AddConfirmListener(this);
		addOkButton.setOnClickListener(confirmListener);
		listView.addFooterView(addView);
		listView.setAdapter(categoryAdapter);

		editButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	/**
	 * 设置ListView的高度
	 */
	private static void measureListHeight(ListView listView) {
		// Builds and measures every row with an unspecified size, then adds dividers between rows;
		// 4 rows of 50 px with a 2 px divider give 200 + 2 × 3 = 206 px. AbsListView.LayoutParams
		// is used because the list becomes a header of another ListView. The height is set only
		// once, in the constructor.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}
		int divideHeight = listView.getDividerHeight();
		totalHeight = totalHeight + divideHeight * (adapter.getCount() - 1); 
		listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, totalHeight));
	}

	/**
	 * 刷新列表
	 */
	private void refreshViews() {
		// Relayout plus notifying both adapters redraws the highlight from categoryName in header
		// and custom rows alike.
		headerListView.requestLayout();
		listView.requestLayout();
		headerAdapter.notifyDataSetChanged();
		categoryAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置列表为非编辑模式
	 */
	private void showNormalMode() {
		// Shared by the OK button and resetEditMode; only the custom adapter has an edit mode to
		// turn off.
		editButton.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
		categoryAdapter.setEditMode(false);
		categoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCategoryDeleted() {
		// After a deletion the highlight falls back to the all label and the listener is asked to
		// show all magazines.
		categoryName = AppPaths.allLabel;
		refreshViews();
		if (callback != null)
			callback.onShowAllMagazines();
	}

	@Override
	public void onCategoryPicked(int type, String name) {
		// The name is stored before the switch, so even an unknown type moves the highlight. Type
		// 0 is a built-in category whose type value comes from AppPaths.getCategoryMap; type 1 is
		// a custom category passed by name.
		categoryName = name;
		switch (type) {
		case 0:
			if (callback != null) {
				callback.onShowType(categoryName, (String) AppPaths.getCategoryMap().get(categoryName));
			}
			break;
		case 1:
			if (callback != null) {
				callback.onShowCustomType(categoryName);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 设置分组触屏回调
	 */
	public void setCallback(ListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCategoryRenamed(String newName) {
		// Has no null check, unlike onCategoryPicked, so callback must already be set.
		setCategoryName(newName);
		callback.onTitle(newName);
	}

	/**
	 * 获取分组标题
	 */
	@Override
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * 根据对应的标题为分组加亮显示
	 */
	public void setCategoryName(String name) {
		this.categoryName = name;
		refreshViews();
	}

	/**
	 * 获取分组列表界面
	 */
	public View getBarView() {
		return barView;
	}

	/**
	 * 重置新建分组的输入区域
	 */
	public void hideAddInput() {
		// Each widget is touched only when it differs from the reset state of empty text, label
		// visible and input row gone.
		if (!nameEdit.getText().toString().equals(""))
			nameEdit.setText("");
		if (addLabel.getVisibility() != View.VISIBLE)
			addLabel.setVisibility(View.VISIBLE);
		if (inputLayout.getVisibility() != View.GONE)
			inputLayout.setVisibility(View.GONE);
	}

	public void clearFocus() {
			barView.setFocusable(false);
			// context must be an Activity for the keyboard helper.
			InputUtils.hideKeyboard((Activity) context);

	}

	/**
	 * 重置为非编辑模式
	 */
	public void resetEditMode() {
		// Same edit-mode test as BookshelfBar.cancelEdit: the edit button is hidden.
		boolean isEditing = editButton.getVisibility() != View.VISIBLE;
		if (isEditing) {
			showNormalMode();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookshelf_btn_webstore:
			if (callback != null)
				callback.onOpenStore();
			break;
		case R.id.category_btn_edit:
			// Only the custom adapter's rows switch into editing; the header adapter has no edit
			// mode set.
			editButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			categoryAdapter.setEditMode(true);
			categoryAdapter.notifyDataSetChanged();
			break;
		case R.id.category_btn_ok:
			showNormalMode();
			break;
		}
	}
}
