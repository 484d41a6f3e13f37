/*
 * Runs on the main thread after MyViewGroup changes currentPage, and prepares the slot that became
 * the new far neighbour.
 */
package com.bratevel.reader.tuwen;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

    final MyViewGroup viewGroup;

    ScrollHandler(MyViewGroup myviewgroup1) {
        super();
        viewGroup = myviewgroup1;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 往后动
                // After moving forward, slot currentPage + 1 still holds the page three back; with
                // currentPage now 4, slot 2 held page 2, and is reset to page 5 in loading state,
                // placed at 5 × width, and page 5 is requested.
                viewGroup.getPage(viewGroup.currentPage + 1)
                        .load(null, viewGroup.currentPage + 1, null);
                viewGroup.getPage(viewGroup.currentPage + 1).layout(
                        viewGroup.getWidth() * (viewGroup.currentPage + 1),
                        0,
                        viewGroup.getWidth() * (viewGroup.currentPage + 2),
                        viewGroup.getHeight()
                );
                if (viewGroup.listener != null)
                    viewGroup.listener.onPageSelected(viewGroup.currentPage + 1);
                break;

            case 1:// 往前动
                // Mirror case for moving back: the slot for currentPage - 1 is reset, placed left
                // of the current page and its page requested.
                viewGroup.getPage(viewGroup.currentPage - 1)
                        .load(null, viewGroup.currentPage - 1, null);
                viewGroup.getPage(viewGroup.currentPage - 1).layout(
                        viewGroup.getWidth() * (viewGroup.currentPage - 1),
                        0,
                        viewGroup.getWidth() * viewGroup.currentPage,
                        viewGroup.getHeight()
                );
                if (viewGroup.listener != null)
                    viewGroup.listener.onPageSelected(viewGroup.currentPage - 1);
                break;
        }
    }
}
