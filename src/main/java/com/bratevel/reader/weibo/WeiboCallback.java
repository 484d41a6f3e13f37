package com.bratevel.reader.weibo;

/**
 * Each outcome has its own method; none carries a result or error detail.
 */
public interface WeiboCallback {

	void onSuccess();

	void onError();

	void onCancel();
}
