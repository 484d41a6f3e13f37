/*
 * Closes the help screen when the back button is clicked, through HelpView.hide.
 */
package com.bratevel.reader.view;

import android.view.View;

final class HelpBackListener implements View.OnClickListener {
	final HelpView helpView;

	HelpBackListener(HelpView helpView) {
		super();
		this.helpView = helpView;
	}

	@Override
	public void onClick(View v) {
		helpView.hide();
	}
}
