/*
 * Click handler for the info menu: it creates the help view and about panel on their first click
 * and shows them over the view given at construction, or opens a plain-text share chooser. The
 * visibility checks return false until a panel has been created.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bratevel.mobileforhznew.reader.R;

public final class InfoLayoutClickListener implements View.OnClickListener{

	private Context context;
	/**
	 * 帮助页面
	 */
	private HelpView helpView;
	/**
	 * 关于页面
	 */
	private AboutPanel aboutView;
	private View view;

	/**
	 * @param view the view the help and about panels are shown over
	 */
	public InfoLayoutClickListener(Context context, View view) {
		this.context = context;
		this.view = view;
	}
	
	/**
	 * 帮助页面是否显示
	 * @return
	 */
	public boolean isHelpVisible(){
		return helpView != null ? helpView.isShowing() : false;
	}
	
	/**
	 * 关闭帮助页面
	 */
	public void closeHelp(){
		// Requires the help view to have been opened at least once; before that helpView is null.
		helpView.hide();
	}
	
	/**
	 * 关于页面是否显示
	 * @return
	 */
	public boolean isAboutVisible(){
		return aboutView != null ? aboutView.isPopupShowing() : false;
	}
	
	/**
	 * 关闭关于页面
	 */
	public void closeAbout(){
		// Same precondition as closeHelp: the about panel must already have been created by a
		// click.
		aboutView.hide();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_layout_tohelp:
			
			if (helpView == null){
				helpView = new HelpView(context);
			}
			helpView.show(view);
			break;
		case R.id.info_layout_toabout:
			if (aboutView == null){
				aboutView = new AboutPanel(context);
			}
			aboutView.showAt(view);
			break;
		case R.id.info_layout_toshare:
            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "\"分享：书刊汇可以在android手机上免费看杂志啦\" \n hi,推荐一个可以在android手机上下载杂志的软件，可以下载1000多个品牌的杂志。效果很不错哦，你也试试吧。");
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent,"分享给朋友"));
			break;

		default:
			break;
		}
		
	}

}
