/*
 * Registers itself as its own change listener, so drags and releases go to the one IndexListener
 * set through setIndexListener; until one is set, both are ignored.
 */
package com.bratevel.reader.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The chapter bar: its range is the chapter count. Dragging tells the chapter under the thumb,
 * releasing goes there.
 */
public class MyBarView extends SeekBar implements SeekBar.OnSeekBarChangeListener {
	private IndexListener indexListener;

	public MyBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A later setOnSeekBarChangeListener call from outside would replace this one and stop the
		// forwarding.
		setOnSeekBarChangeListener(this);
	}

	final void setIndexListener(IndexListener listener) {
		indexListener = listener;
	}

	final void setProgressValue(int chapterCount) {
		setMax(chapterCount);
	}

	final void setCurrentPage(int chapter) {
		setProgress(chapter);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user are passed on. The setProgress in setCurrentPage reports fromUser
		// false, so moving the thumb from code never calls onSelect.
		if (fromUser && indexListener != null) {
			indexListener.onSelect(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// onReset fires on every release, even when the thumb did not move.
		if (indexListener != null) {
			indexListener.onReset();
		}
	}
}
