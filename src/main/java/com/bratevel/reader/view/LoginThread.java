/*
 * Background thread that sends one login request through the layout's ContentRepository. It posts
 * code 2 with message text on failure, or code 1 after saving the returned user info.
 */
package com.bratevel.reader.view;

import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.net.URLEncoder;

public final class LoginThread extends Thread {
    final WebLoginLayout layout;
	private String encodedPassword;
	private String encodedUsername;

	public LoginThread(WebLoginLayout layout,String username,String password) {
		this.layout = layout;
		this.encodedUsername = URLEncoder.encode(username);
	    this.encodedPassword = URLEncoder.encode(password);
	}

	@Override
	public final void run() {
		// Fields are URL-encoded, and the md5 is computed over the encoded password.
		String str = "&username="+ this.encodedUsername+ "&password="+ this.encodedPassword+ "&password_md5="+  AppPaths.md5(this.encodedPassword);
		ReadingSettings userInfo = layout.loginApi.login(str);
		 // Both a null result and a result without a user id count as failure.
		 if (userInfo == null) {
		      layout.handler.obtainMessage(2, "登录失败").sendToTarget();
		    } else if (userInfo.getUserId() == null) {
		      layout.handler.obtainMessage(2, userInfo.getErrorMsg()).sendToTarget();
		    } else {
		      PrefsHelper.saveUserInfo(layout.context, userInfo);
		      layout.handler.sendEmptyMessage(1);
		    }
	}
	

}
