/*
 * When a category row is tapped, it marks the row as selected, closes the picker and reports the
 * row's title to the fragment's callback. It then shows the progress bar and starts a replacing
 * load of that category's URL. It requires categoryAdapter and callback to be non-null.
 */
package com.bratevel.reader.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.reader.model.ChapterItem;

/**
 * 分类列表Item点击事件
 */
final class NewsCategoryClickListener
    implements AdapterView.OnItemClickListener {
    final LocalNewsFragment fragment;

    NewsCategoryClickListener(LocalNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        fragment.categoryAdapter.setSelectedPosition(position);
        fragment.hideCategory();
        // Despite its name, this holds the category's URL, which NewsLoadThread fetches.
        String chapterId = ((ChapterItem) fragment.categoryResponse.getChapters()
            .get(position)).getUrl();
        fragment.callback.onCategorySelected(((ChapterItem) fragment.categoryResponse.getChapters()
            .get(position)).getTitle());
        fragment.showProgress();
        TaskExecutor.execute(new NewsLoadThread(fragment, chapterId, false));
    }
}
