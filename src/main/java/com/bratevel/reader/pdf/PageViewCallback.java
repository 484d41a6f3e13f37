/*
 * Host operations that page views call for busy checks, zoom reset, tile rendering and navigation.
 */
package com.bratevel.reader.pdf;

public interface PageViewCallback {
	abstract boolean isBusy();
	abstract void resetZoom();
	abstract void requestTile(int... params);
	abstract void goToPage(int page);
	abstract void nextPage();
	abstract void prevPage();
	abstract void toggleBars();
}
