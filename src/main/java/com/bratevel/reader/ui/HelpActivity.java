/*
 * Shows the help view with its back button hidden and registers HelpActivityCallback as the end
 * listener of its pages; goToMain opens MainActivity and closes the help screen with a fade.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.view.HelpView;

public class HelpActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		LinearLayout layout = (LinearLayout) findViewById(R.id.help_content);
		HelpView helpView = new HelpView(this);
		helpView.getPages().setEndListener(new HelpActivityCallback(this));
		helpView.hideBackButton();
		// -1 is ViewGroup.LayoutParams.MATCH_PARENT, used here for both width and height.
		layout.addView(helpView.getView(), -1, -1);
	}

	/**
	 * 转到主界面
	 */
	public final void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing keeps the help screen off the back stack, and the fade replaces the default
		// transition.
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
