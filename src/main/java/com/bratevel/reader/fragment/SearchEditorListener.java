/*
 * Runs the home search when the keyboard's search action (IME action id 3) fires. It returns
 * false, so the editor still does its default handling.
 */
package com.bratevel.reader.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener {
    final HomeFragment owner;

    SearchEditorListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3) {
            owner.doSearch();
        }
        return false;
    }
}
