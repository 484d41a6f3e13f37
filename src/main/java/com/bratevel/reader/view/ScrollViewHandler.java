/*
 * Handler created by each MyScrollView. It receives messages on the view's thread and branches on
 * codes 0 and 1, reading the view's listener and scroll state.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;

final class ScrollViewHandler extends Handler {
    final MyScrollView scrollView;

	ScrollViewHandler(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0 :
			{
				ScrollEndListener listener = scrollView.listener;
				scrollView.getHeight();
				scrollView.getScrollY();
				break;
			}
		case 1 :
			{
				ScrollEndListener listener = scrollView.listener;
				break;
			}
		default :
			break;
		}
	}
}
