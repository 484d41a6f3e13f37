/*
 * Callback that receives the position of a clicked grid cell.
 */
package com.bratevel.reader.adapter;

public interface OnGridItemClickListener {
	public void onItemClick(int position);
}
