/*
 * Shows an About page in a popup with a version check. showAt builds the popup once and slides it
 * in. hide slides the content out, and AboutAnimationListener dismisses the popup when that
 * animation ends. The update button shows a shared loading dialog and starts UpdateChecker, whose
 * messages reach AboutHandler, which closes that dialog.
 */
package com.bratevel.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.sync.UpdateChecker;
import com.bratevel.reader.util2.DialogPopupFactory;

public final class AboutPanel implements View.OnClickListener {
	private Button backButton;
	Context context;
	Dialog loadingDialog;
	/**
	 * Created along with the panel, so it is bound to the looper of the constructing thread, and
	 * AboutHandler runs there.
	 */
	private Handler handler = new AboutHandler(this);
	private Animation hideAnimation;
	PopupWindow popup;
	private Button updateButton;
	private View view;

	public AboutPanel(Context context) {
		this.context = context;
		view = LayoutInflater.from(this.context)
				.inflate(R.layout.info_about, null);
		backButton = (Button) this.view
				.findViewById(R.id.info_about_btn_back);
		updateButton = (Button) this.view
				.findViewById(R.id.info_about_btn_update);
		this.updateButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		hideAnimation = AnimationUtils.loadAnimation(this.view.getContext(),
				R.anim.bottom_out_anim);
		this.hideAnimation
				.setAnimationListener(new AboutAnimationListener(this));
	}
	
	public final void hide() {
		if (this.popup != null)
			this.view.startAnimation(this.hideAnimation);
	}

	public final boolean isPopupShowing() {
		return (this.popup != null) && (this.popup.isShowing());
	}

	@Override
	public final void onClick(View clicked) {
		switch (clicked.getId()) {
		default:
			return;
		case R.id.info_about_btn_back:
			hide();
			return;
		case R.id.info_about_btn_update:
			Dialog current = this.loadingDialog;
			// Built on the first tap and then reused, so AboutHandler dismisses this same
			// instance.
			if (current == null) {
				this.loadingDialog = DialogPopupFactory.createLoadingDialog(this.context,
						"检查版本中...", true);
			}
			if (!loadingDialog.isShowing()) {
				this.loadingDialog.show();
			}
			// Each tap starts a new checker, and its messages come back through handler.
			new UpdateChecker(this.context, this.handler).start();
			return;
		}
	}
	
	public final void showAt(View view) {
		// The popup is created once and kept; the bottom-in animation replays on each later show.
		if (this.popup == null)
			popup = DialogPopupFactory.createSizedPopupWindow(
					this.view, -1, -1, false);
		if (!this.popup.isShowing()) {
			this.view.startAnimation(AnimationUtils.loadAnimation(
					this.view.getContext(), R.anim.bottom_in_anim));
			this.popup.showAtLocation(view, 0, 0, 0);
		}
	}


}
