/*
 * When a gallery item is tapped, decodes the file at the path given by the item's toString, shows
 * the bitmap in the image view and sets currentIndex to that position.
 */
package com.bratevel.reader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

final class FindPicItemClickListener implements AdapterView.OnItemClickListener {
	FindPicItemClickListener(FindPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		activity.currentIndex = pos;
		Bitmap bmp = BitmapFactory.decodeFile(parent.getItemAtPosition(pos)
				.toString());
		activity.imageView.setBitmap(bmp);
	}
	final FindPicActivity activity;
}
