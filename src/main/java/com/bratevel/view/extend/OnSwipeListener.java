/*
 * Callback that SwipeGestureListener fires once per gesture after a rightward drag.
 */
package com.bratevel.view.extend;

/**
 * 包身侧滑动作触发
 */
public interface OnSwipeListener {
    void onSwipe();
}
