/*
 * Receives PageLoadTask results on the main thread and puts them into MyViewGroup. Codes 16 and 17
 * are handled the same way; code 9 means the article could not be fetched. Whatever the code,
 * contentLoader.release is called with the article id at the end.
 */
package com.bratevel.reader.tuwen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratevel.reader.util.RenderedArticle;

final class MainHandler extends Handler {

    final ContentAcitivty activity;

    MainHandler(ContentAcitivty activity1) {
        super();
        activity = activity1;
    }

    public final void handleMessage(Message msg) {
        String articleId = null;
        switch (msg.what) {
            case 16:// 初始加载
                activity.loadingBar.setVisibility(View.INVISIBLE);
                RenderedArticle data = (RenderedArticle) msg.obj;
                articleId = data.articleId;
                int page = msg.arg1;
                if (data.html != null) {
                    activity.viewGroup.setPageContent(page, data.html, articleId);
                    // Images are downloaded only when the page is within one of the current page,
                    // so pages that arrive after the reader has moved far away start no downloads.
                    if (!data.htmlImages.isEmpty() && activity.isNearPage(page))
                        activity.cacheImages(page, data.htmlImages);
                } else
                    activity.viewGroup.refreshPage(page);
                break;

            case 17:// 翻页加载
                activity.loadingBar.setVisibility(View.INVISIBLE);
                data = (RenderedArticle) msg.obj;
                articleId = data.articleId;
                page = msg.arg1;
                if (data.html != null) {
                    activity.viewGroup.setPageContent(page, data.html, articleId);
                    if (!data.htmlImages.isEmpty() && activity.isNearPage(page)) {
                        activity.cacheImages(page, data.htmlImages);
                    }
                } else {
                    activity.viewGroup.refreshPage(page);
                }
                break;

            case 9:// 刷新
                // For code 9, obj holds the book id rather than a RenderedArticle.
                articleId = msg.obj.toString();
                page = msg.arg1;
                activity.viewGroup.refreshPage(page);
                break;

            default:
                break;
        }
        activity.contentLoader.release(articleId);
    }
}
