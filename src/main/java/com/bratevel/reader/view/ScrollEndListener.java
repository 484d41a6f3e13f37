/*
 * Listener that MyScrollView calls whenever a scroll change leaves it at the bottom.
 */
package com.bratevel.reader.view;

public  interface ScrollEndListener {
	
	public void onBottomReached();
}
