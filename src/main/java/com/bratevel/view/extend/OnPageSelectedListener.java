/*
 * Callback that receives the position of the page that was selected.
 */
package com.bratevel.view.extend;

public interface OnPageSelectedListener {
	void onPageSelected(int position);
}
