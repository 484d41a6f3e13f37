/*
 * Applies the results posted by CategoryLoadThread and NewsLoadThread to LocalNewsFragment on the
 * handler's thread. Code 0 is a failed or empty fetch, 1 replaces the list, 2 appends a page, and
 * 3 stores the category catalog and starts the default category's load.
 */
package com.bratevel.reader.fragment;

import android.os.Handler;
import android.os.Message;

import com.bratevel.async.TaskExecutor;
import com.bratevel.reader.adapter.LocalNewsAdapter;
import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.model.ChapterItem;
import com.bratevel.reader.model.ResultList;

import java.util.ArrayList;

/**
 * 本地资讯线程handler
 */
final class LocalNewsHandler extends Handler {
    final LocalNewsFragment fragment;

    LocalNewsHandler(LocalNewsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 请求完毕后的网络错误
                // On failure the bar is hidden only when nothing is shown yet, so a failed
                // load-more leaves an existing list as it is.
                if (fragment.newsList == null || fragment.newsList.size() == 0) {
                    fragment.hideProgress();
                }
                break;
            case 1:// 分类的新闻数据加载完毕
                fragment.dismissProgress();
                if (msg.obj != null) {
                    ResultList response = (ResultList) msg.obj;
                    // A first page or a category switch builds a new adapter over the new list.
                    // nextUrl is then reset from this response, so paging starts over for that
                    // category.
                    fragment.newsList = response.getItems();
                    fragment.adapter = new LocalNewsAdapter(fragment.context, fragment, fragment.imageLoader);
                    fragment.adapter
                        .setItems(fragment.newsList);
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.nextUrl = response.getNextUrl();
                } else {
                    fragment.hideProgress();
                }
                break;
            case 2:// 加载更多新闻
                if (msg.obj != null) {
                    ResultList response = ((ResultList) msg.obj);
                    // Code 2 comes only from onLoadMore, which needs the nextUrl set by an earlier
                    // code 1, so the adapter already exists here.
                    ArrayList newsList = response.getItems();
                    fragment.nextUrl = response.getNextUrl();
                    // Appends to the list given to the adapter in code 1 and then notifies it, so
                    // the new rows show under the old ones.
                    fragment.newsList
                        .addAll(newsList);
                    fragment.adapter
                        .notifyDataSetChanged();
                } else {
                    fragment.hideProgress();
                }
                // The load-more footer is stopped whether or not the page came back.
                fragment.listView.stopRefresh(false);
                break;
            case 3:// 获取分类成功
                if (msg.obj != null) {
                    fragment.categoryResponse = (ChapterGroup) msg.obj;
                    // 取第一个分类为默认加载值
                    if (fragment.categoryResponse
                        .getChapters() != null
                        && fragment.categoryResponse
                            .getChapters().size() > 0) {
                        // append is false, so the result arrives as code 1 and replaces the list
                        // with the first category's news.
                        TaskExecutor.execute(new NewsLoadThread(fragment,
                            ((ChapterItem) fragment.categoryResponse
                                .getChapters().get(0))
                                .getUrl(),
                            false));
                    }
                }
                break;
            default:
                break;
        }
    }
}
