/*
 * Sends a ReaderMp3 screen back to MainActivity through returnToMain when the view is clicked.
 */
package com.bratevel.reader.mp3;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final ReaderMp3 activity;

    BackClickListener(ReaderMp3 reader) {
        activity = reader;
    }

    public final void onClick(View view) {
        activity.returnToMain();
    }

}
