/*
 * Two-method listener for a confirm or cancel choice.
 */
package com.bratevel.reader.view;

public interface PanelCallback {
	public void onConfirm();

	public void onCancel();
	
}
