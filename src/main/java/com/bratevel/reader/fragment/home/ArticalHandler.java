package com.bratevel.reader.fragment.home;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.adapter.ArticleAdapter;
import com.bratevel.reader.model.ResultList;

/**
 * 文章加载线程Handler
 */
final class ArticalHandler extends Handler {
    final HomeFragmentChildArtical artical;

    ArticalHandler(HomeFragmentChildArtical artical) {
        super();
        this.artical = artical;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Code 0 is a failed or empty fetch; the bar is hidden either way, and the list stays. Code 1
        // replaces the list and builds a new adapter every time.
        switch (msg.what) {
            case 0:// 请求完毕后的网络错误
                artical.hideProgress();
                break;
            case 1:// 全文资讯加载完毕
                artical.hideLoading();
                if (msg.obj != null) {
                    ResultList response = (ResultList) msg.obj;
                    artical.items = response.getItems();
                    artical.adapter = new ArticleAdapter(artical.context, artical, artical.imageLoader);
                    artical.adapter.setArticles(artical.items);
                    artical.listView.setAdapter(artical.adapter);
                } else {
                    artical.hideProgress();
                }
                break;
            default:
                break;
        }
    }
}
