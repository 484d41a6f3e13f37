/*
 * Logs a user in on a background thread and reports the result to the owning view's handler: 1
 * when the login gives a user with an id, 2 otherwise. It writes the result into the owner's
 * userInfo field, which the handler's code then reads.
 */
package com.bratevel.reader.view;

import java.net.URLEncoder;

/**
 * 登陆线程
 * 
 *
 */
public final class PersonalLoginThread extends Thread {

	final LeftPersonalView owner;
	private String encodedUsername;
	private String encodedPassword;
	private String passwordMd5;

	/**
	 * 登陆线程
	 * @param v
	 * @param name
	 * @param pwd
	 * @param md5
	 */
	public PersonalLoginThread(LeftPersonalView v, String name, String pwd, String md5) {
		owner = v;
		encodedUsername = URLEncoder.encode(name);
		encodedPassword = URLEncoder.encode(pwd);
		passwordMd5 = md5;
	}

	@Override
	public void run() {
		// The name and password were URL-encoded in the constructor; the md5 value is appended as
		// given.
		final String args = "&username=" + encodedUsername + "&password="
				+ encodedPassword + "&password_md5=" + passwordMd5;
		owner.userInfo = owner.dataSource.login(args);
		if (owner.userInfo == null) {
			// 登陆失败
			owner.handler.obtainMessage(2).sendToTarget();
		} else {
			// A reply without a user id counts as a failed login, the same as no reply at all.
			if (owner.userInfo.getUserId() == null) {
				owner.handler.obtainMessage(2).sendToTarget();
			}else {
				owner.handler.sendEmptyMessage(1);
			}
			
		}
	}

}
