/*
 * Swipe callback bound to an XListView, which it checks for a refresh listener.
 */
package com.bratevel.view.extend;

final class ListGestureListener implements OnSwipeListener {

    final XListView list;

    ListGestureListener(XListView list) {
        this.list = list;
    }

    @Override
    public void onSwipe() {
        if (list.refreshListener != null) {
        }
    }
}
