/*
 * Applies LoginThread's outcome on the thread that built WebLoginLayout. Code 1 clears the form
 * and reports success; codes 0 and 2 show failure text and a message.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
    final WebLoginLayout loginView;

	LoginHandler(WebLoginLayout loginView) {
		this.loginView = loginView;
	}

	 @Override
	 public final void handleMessage(Message message) {
		    // Done first and for every code, which undoes the disable in attemptLogin so the user
		    // can try again.
		    this.loginView.loginButton.setEnabled(true);
		    switch (message.what) {
		    default:
		      return;
		    case 0 :
		    	loginView.statusText.setText("登录请求失败");
		    	loginView.callback.showMessage("登录失败,请重新登录！");
		      break;
		    case 1 :
		    	loginView.usernameEdit.setText("");
		    	loginView.passwordEdit.setText("");
		    	loginView.statusText.setText("");
		    	loginView.callback.onLoginSuccess();
		      break;
		    case 2 :
		    	String obj = (String) message.obj;
		    	loginView.statusText.setText("登录失败\t" + obj);
		    	loginView.callback.showMessage("登录失败，请重新登录！");
		      break;
		    }

		  }
	
}
