/*
 * Background task that loads and renders one article and reports to mainHandler with the given
 * code and the page in arg1.
 */
package com.bratevel.reader.tuwen;

import android.content.Context;
import android.os.Message;

import com.bratevel.reader.model.BookInfo;
import com.bratevel.reader.util.RenderedArticle;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;

final class PageLoadTask implements Runnable {

    final ContentAcitivty activity;
    private final int arg;
    private final BookInfo item;
    private final int what;

    PageLoadTask(ContentAcitivty activity1, int i, int j, BookInfo bookinfo) {
        super();
        activity = activity1;
        what = i;
        arg = j;
        item = bookinfo;
    }

    public final void run() {
        Message message = activity.mainHandler.obtainMessage();
        message.what = what;
        message.arg1 = arg;
        // A null article is reported as code 9 carrying the book id, which MainHandler shows as an
        // error.
        Article articleInfo = activity.contentLoader.getArticle(item);
        if (articleInfo != null) {
            articleInfo.setListTitle(item.getTitle());// 设置articleInfo的列表标题
            Context context = activity.getApplicationContext();
            boolean finished = activity.finished;
            RenderedArticle data = activity.contentLoader.renderArticle(
                    articleInfo, context, item.getBookId());
            // A render with no HTML deletes the article's cache file found by category and book
            // id; the result, possibly null, is still sent.
            if (data == null || data.html == null || data.html.equals("")) {
                String filename = AppPaths.getArticleCachePath(item.getCategoryId(), item.getBookId());
                File file = new File(filename);
                if (file.exists())
                    file.delete();
            }
            message.obj = data;
        } else {
            message.obj = item.getBookId();
            message.what = 9;
        }
        // Sent in every case, so each load is followed by MainHandler's release of the id.
        activity.mainHandler.sendMessage(message);
    }
}
