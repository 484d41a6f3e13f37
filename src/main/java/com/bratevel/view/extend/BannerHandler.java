/*
 * Resets a neighbour page of the banner on the handler's thread. Message what 0 acts on the page
 * after currentPage and what 1 on the page before it, and any other value is ignored. The handler
 * clears that page's bitmap and lays it out one banner width from the current page.
 */
package com.bratevel.view.extend;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {

	final MyBannerViewGroup banner;

	BannerHandler(MyBannerViewGroup banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// With width 480 and currentPage 2, page 3 is cleared and laid out from x 1440 to 1920.
		case 0:
			banner.getPageView(banner.currentPage + 1).setImageBitmap(null);
			banner.getPageView(banner.currentPage + 1).layout(banner.getWidth() * (banner.currentPage + 1), 
					0, banner.getWidth() * (banner.currentPage + 2),banner.getHeight());
			if(banner.pageChangeListener!=null){
				banner.getPageView(banner.currentPage + 1);
			}
			break;
		// With width 480 and currentPage 2, page 1 is cleared and laid out from x 480 to 960.
		case 1:
			banner.getPageView(banner.currentPage - 1).setImageBitmap(null);
			banner.getPageView(banner.currentPage - 1).layout(banner.getWidth() * (banner.currentPage - 1), 
					0, banner.getWidth() * banner.currentPage,banner.getHeight());
			if(banner.pageChangeListener!=null){
				banner.getPageView(banner.currentPage - 1);
			}
			break;
		}
	}
}
