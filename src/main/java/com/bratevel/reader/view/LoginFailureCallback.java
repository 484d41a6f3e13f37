/*
 * Single-method listener for a failed user-information fetch; it passes no detail about the
 * failure.
 */
package com.bratevel.reader.view;

/**
 * 获取用户信息失败回调
 *
 */
public interface LoginFailureCallback {
	void onFailure();
}
