/*
 * Caches one download row's views. They are filled once when DownloadAdapter.getView inflates the
 * row and fetched back from the view's tag when the row is reused.
 */
package com.bratevel.reader.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder {
	TextView title;
	ImageView deleteIcon;
	ProgressBar progressBar;
	TextView status;
	Button toggleButton;
	final DownloadAdapter adapter;

	DownloadViewHolder(DownloadAdapter adapter2) {
		this.adapter = adapter2;
	}
}
