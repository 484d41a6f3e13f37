/*
 * Registered as the help pages' end listener; its action hides the help view.
 */
package com.bratevel.reader.view;

final class HelpPageListener implements ActionCallback {
	final HelpView helpView;

	HelpPageListener(HelpView helpView) {
		super();
		this.helpView = helpView;
	}

	@Override
	public void execute() {
		helpView.hide();
	}
}
