/*
 * Checks on a background thread whether a newer app version is offered and tells the handler.
 * Message 8 carries a ReadingRecord for a newer version, and message 9 covers every other outcome.
 */
package com.bratevel.reader.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.model.ReadingRecord;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;

import org.json.JSONObject;

public final class UpdateChecker extends Thread {

    private int localVersion = -1;
    private String remark = "";
    private final String appId = "YOUR_APP_ID";
    private final String productId = "19";
    private final String oemId = "0";

    private Context context;
    private Handler handler;

    public UpdateChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The installed version code is sent as the _version parameter of the request.
        localVersion = AppPaths.getAppVersionCode(context);
        String query = "&_version=" + localVersion;
        ContentRepository dataSource = new ContentRepository(context);
        String str = dataSource.getNewVersion(query);
        // An empty response, a null one or the literal text null all count as no update.
        if (str == null || str.equals("") || str.equals("null")) {
            handler.sendEmptyMessage(9);
            return;
        }
        ReadingRecord record;
        try {
            JSONObject object = new JSONObject(str);
            record = new ReadingRecord();
            // optString gives an empty string for a missing key, so a missing version or size
            // throws on parsing and the catch sends 9.
            record.setVersion(Float.valueOf(object.optString("version")));
            record.setOemId(object.optString("oemid"));
            record.setAppId(object.optString("appid"));
            record.setDownUrl(object.optString("downurl"));
            record.setUpdateContent(object.optString("updatecontent"));
            record.setSize(Long.valueOf(object.optString("size")));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(9);
            return;
        }
        // Local 12 against remote 13 posts 8 with the record; remote 12 or lower posts 9.
        if (localVersion < record.getVersion()) {
            Message msg = new Message();
            msg.what = 8;
            msg.obj = record;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(9);
        }
    }
}
