package com.bratevel.reader.view;

/**
 * 无参回调
 *
 */
public interface ActionCallback {
	
	/**
	 * 执行回调
	 */
	void execute();
}
