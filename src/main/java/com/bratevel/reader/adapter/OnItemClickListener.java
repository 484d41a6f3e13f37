/*
 * Callback that receives the position of a clicked article row.
 */
package com.bratevel.reader.adapter;

public interface OnItemClickListener {
	public void onItemClick(int position);
}
