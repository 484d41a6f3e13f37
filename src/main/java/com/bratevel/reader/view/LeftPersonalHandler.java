/*
 * Handles results that worker threads post to LeftPersonalView. It hides the loading bar for every
 * message, then updates the view by message code: 0 after cache clearing, 1 and 2 for profile
 * loading, and 110 for the new-magazine count.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;

final class LeftPersonalHandler extends Handler {
	final LeftPersonalView owner;
	
	LeftPersonalHandler(LeftPersonalView v)
	{
		owner = v;
	}
	
	public void handleMessage(Message msg) {
		owner.loadingBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {
        //清除缓存成功
		case 0:
			AppPaths.showToast(owner.context, "清除成功");
			owner.cacheSizeText.setText("");
			break;
        //添加个人信息
		case 1:
			owner.refreshInfo();
			break;
		case 2:
			AppPaths.showToast(owner.context, "信息获取失败");
			owner.logoutListener.onFailure();
			break;
		case 110:
			// A null list still updates the reminder text, showing zero new issues.
			if (msg.obj != null) {
				owner.newMagazines = (ArrayList)msg.obj;
				owner.remindText.setText(owner.buildColoredStatSpannable(
						"新上线", owner.newMagazines.size()+"", "本杂志期刊", R.color.red));
			}else{
				owner.remindText.setText(owner.buildColoredStatSpannable(
						"新上线", " 0 ", "本杂志期刊", R.color.red));
			}
			break;
		default:
			break;
		}
		
	}

}
