/*
 * Modal yes/no dialog built from an inflated layout: the constructor wires both buttons to this
 * class's onClick, which dismisses the dialog first and then reports the choice to an optional
 * PanelCallback. Title and button labels are set after construction through setTitle, setYesText
 * and setNoText.
 */
package com.bratevel.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

/**
 * dialog辅助类
 * 
 *
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {

	/**
	 * 内容View
	 */
	private View contentView;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 是
	 */
	private Button yesButton;

	/**
	 * 否
	 */
	private Button noButton;

	/**
	 * 监听事件
	 */
	private PanelCallback listener;

	public ConfirmDialog(Context context) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_layout, null);
		titleView = (TextView) contentView.findViewById(R.id.dialog_tv_title);
		yesButton = (Button) contentView.findViewById(R.id.dialog_btn_yes);
		noButton = (Button) contentView.findViewById(R.id.dialog_btn_no);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		// Must come before setContentView on the next line, because Android rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		// Neither the back key nor a tap outside can cancel the dialog, so users normally leave it
		// through one of the two buttons.
		setCancelable(false);
		getWindow().setBackgroundDrawableResource(R.color.touming);

	}

	/**
	 * 设置对话框监听
	 * 
	 * @param callback
	 */
	public void setListener(PanelCallback callback) {
		listener = callback;
	}

	/**
	 * 设置YES按钮文字
	 * 
	 * @param text
	 */
	public void setYesText(String text) {
		yesButton.setText(text);
	}

	/**
	 * 设置NO按钮文字
	 * 
	 * @param text
	 */
	public void setNoText(String text) {
		noButton.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_yes:
			dismiss();
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		case R.id.dialog_btn_no:
			dismiss();
			if (listener != null) {
				listener.onCancel();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Overridden so the title goes into the layout's own TextView, since the window title bar is
	 * turned off.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
}
