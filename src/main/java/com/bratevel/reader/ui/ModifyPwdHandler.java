/*
 * Shows the result of a password change, which arrives as message 0 carrying a ServerConfig, or
 * null when the request failed.
 */
package com.bratevel.reader.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratevel.reader.model.ServerConfig;
import com.bratevel.reader.util2.AppPaths;

final class ModifyPwdHandler extends Handler {

	ModifyPwdHandler(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			if (msg.obj != null) {
				ServerConfig config = (ServerConfig) msg.obj;
				// Status "1" means success. Only the MD5 of the new password is kept in user_info,
				// and putting null under "password" removes that key before the screen closes.
				if ("1".equals(config.getStatus())) {
					AppPaths.showToast(activity, "修改成功");
					String md5 = AppPaths.md5(activity.newPassword);
					activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("password_md5", md5).commit();
					activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("password", null).commit();
					activity.finish();
				} else {
					AppPaths.showToast(activity, config.getErrorMsg());
				}
			} else {
				AppPaths.showToast(activity, "修改失败");
			}
			break;
		}
	}
	final ModifyPwdActivity activity;
}
