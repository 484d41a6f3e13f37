/*
 * On a tap, passes the bound row position to the MajorListAdapter's listener, and does nothing
 * when that listener is null.
 */
package com.bratevel.reader.adapter;

import android.view.View;

final class MajorListClickListener implements View.OnClickListener {
	final MajorListAdapter adapter;
	
	private int position;

	public MajorListClickListener(MajorListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.adapter.listener != null) {
			this.adapter.listener.onItemClick(position);
		}
	}
}
