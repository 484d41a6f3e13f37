/*
 * On code 18, loads the page after the current one through onPageSelected and then turns off
 * load-more in the view group.
 */
package com.bratevel.reader.tuwen;

import android.os.Handler;
import android.os.Message;

final class NextPageHandler extends Handler {

    final ContentAcitivty activity;

    NextPageHandler(ContentAcitivty activity1) {
        super();
        activity = activity1;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 18: // 加载下一页
                activity.onPageSelected(activity.getCurrentPage() + 1);
                activity.viewGroup.disableLoadMore();
                break;
        }
    }
}
