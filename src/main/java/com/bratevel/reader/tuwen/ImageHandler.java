/*
 * Receives finished image downloads on the main thread and hands them to the view group. Only code
 * 0 is handled: arg1 is the page and obj the downloaded map entry, whose key gives the image name
 * through AppPaths.getFileName and whose value is passed on as localUrl.
 */
package com.bratevel.reader.tuwen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratevel.reader.util2.AppPaths;

import java.util.Map;

final class ImageHandler extends Handler {

    final ContentAcitivty activity;

    ImageHandler(ContentAcitivty activity1) {
        super();
        activity = activity1;
    }

    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int page = msg.arg1;
                if (msg.obj != null) {
                    Map.Entry<String, String> info = (Map.Entry<String, String>) msg.obj;
                    String id = AppPaths.getFileName(info.getKey());
                    Log.v("info", "id:" + id);
                    activity.viewGroup.setImageUrl(page, id, info.getValue());
                }
                break;
        }
    }
}
