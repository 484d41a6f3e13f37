/*
 * Callbacks that WebLoginLayout and LoginHandler use to report login progress, success and
 * cancellation.
 */
package com.bratevel.reader.view;

public interface LoginCallback {
	
	public void showMessage(String msg);

	public void onLoginSuccess();

	public void onLoginCancelled();

}
