/*
 * Background thread that loads the new-magazine list from the owner's data source and posts it to
 * the owner's handler as message 110.
 */
package com.bratevel.reader.view;

import java.util.ArrayList;

/**
 * 获取新杂志列表线程
 *
 */
final class LeftPersonalFetchThread extends Thread {
	final LeftPersonalView owner;
	
	LeftPersonalFetchThread(LeftPersonalView v)
	{
		owner = v;
	}
	
	@Override
	public void run() {
		super.run();
		ArrayList mags = owner.dataSource.getNewMagList();
		owner.handler.obtainMessage(110, mags).sendToTarget();
	}

}
