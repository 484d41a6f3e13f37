/*
 * Shows a downloaded banner image once its message arrives. The message's obj is read as the image
 * URL and arg1 as the page position. The bitmap is decoded from the cache file path for that URL
 * and set on bannerGroup at that position.
 */
package com.bratevel.view.extend;

import android.os.Handler;
import android.os.Message;

import com.bratevel.reader.util2.AppPaths;

/**
 * 加载bitmap后自动显示
 */
final class BannerMessageHandler extends Handler{

	final XListViewBanner banner;
	BannerMessageHandler(XListViewBanner xListViewBanner) {
		this.banner = xListViewBanner;
	}
	
	@Override
    public void handleMessage(Message msg) {
        // A message without obj carries no URL, so it is dropped.
        if (msg.obj != null) {
            String url = msg.obj.toString();
            int position = msg.arg1;
            if (url != null) {
            	banner.bannerGroup.setPageBitmap(XListViewBanner.decodeBitmap(AppPaths.getPicCachePathForUrl(url)), position);
            }
        }
    }
}
