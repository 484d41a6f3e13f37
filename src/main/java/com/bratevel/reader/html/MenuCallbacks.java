package com.bratevel.reader.html;

/**
 * What the contents menu asks of the magazine screen.
 */
interface MenuCallbacks {
	void openContentWithMenuFlag(String key, boolean isGroupList);

	void exitToShelf();
}
