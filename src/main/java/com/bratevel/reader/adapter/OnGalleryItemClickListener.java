/*
 * Callback that receives the position of a tapped gallery item from OtherPeriodAdapter.
 */
package com.bratevel.reader.adapter;

public interface OnGalleryItemClickListener {
	public void onItemClick(int position);
}
