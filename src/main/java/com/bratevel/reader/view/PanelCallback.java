package com.bratevel.reader.view;

public interface PanelCallback {
	public void onShow();

	public void onHide();
	
}
