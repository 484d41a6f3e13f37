/*
 * Editor-action listener shared by both login fields. Any IME action runs the same validation and
 * login as the button, then hides the soft keyboard.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorListener implements TextView.OnEditorActionListener {
  final WebLoginLayout layout;

	private LoginEditorListener(WebLoginLayout layout) {
	    this.layout = layout;
	}

	LoginEditorListener(WebLoginLayout layout, byte ignored) {
	    this(layout);
	}
	

	@Override
	public final boolean onEditorAction(TextView view, int actionId,KeyEvent event) {
		layout.attemptLogin(WebLoginLayout.textOf(layout.usernameEdit), WebLoginLayout.textOf(layout.passwordEdit));
	    ((InputMethodManager)layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    // Returning false leaves the action unconsumed, so the platform's default handling still
	    // runs.
	    return false;
	}
	
}
