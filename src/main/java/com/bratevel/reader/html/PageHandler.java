/*
 * Runs AbsPager.loadPageContent for the view and page index carried in each message, on this
 * handler's looper thread.
 */
package com.bratevel.reader.html;

import android.os.Handler;
import android.os.Message;

final class PageHandler extends Handler {
	
	final AbsPager owner;
	PageHandler(AbsPager pager){
		owner = pager;
	}
	
	@Override
	public final void handleMessage(Message message) {
		owner.loadPageContent((ArticleView) message.obj, message.arg1);
	}

}
