/*
 * Background task that downloads each entry of one page's image map through
 * activity.store.downloadFile, passing the entry's key and value.
 */
package com.bratevel.reader.tuwen;

import android.os.Message;

import java.util.Map;
import java.util.Set;

final class ImageUrlTask implements Runnable {

    final ContentAcitivty activity;
    private final int position;
    private final Map entries;

    ImageUrlTask(ContentAcitivty activity1, Map map, int j) {
        super();
        activity = activity1;
        entries = map;
        position = j;
    }

    public final void run() {
        // An entry is reported only when downloadFile returns non-null; it goes to imageHandler as
        // code 0 with the page in arg1, 1.5 seconds later.
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            // 图片下载成功后通知页面更新
            if (activity.store.downloadFile((String) entry.getKey(),
                    (String) entry.getValue()) != null && activity.imageHandler != null) {
                Message message = activity.imageHandler.obtainMessage();
                message.arg1 = position;
                message.obj = entry;
                message.what = 0;
                activity.imageHandler.sendMessageDelayed(message, 1500L);
            }
        }
    }
}
