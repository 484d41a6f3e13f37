/*
 * Checks login status on a background thread. It writes the activity's udid into the api object's
 * check-URL template and stores the result back on that object. It then fetches the URL and sends
 * message 0 to the activity's handler when the reply holds a login status of 1; any other reply,
 * including null, sends 1.
 */
package com.bratevel.reader.weibo;

/**
 * 检查登陆状态的线程
 */
final class LoginCheckThread extends Thread {

	final SendWeiboActivity activity;

	private LoginCheckThread(SendWeiboActivity activity) {
		this.activity = activity;
	}

	// 供SendWeiboActivity创建线程
	LoginCheckThread(SendWeiboActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void run() {
		/*
		 * 检查登陆状态
		 */
		WeiboApi api = activity.weiboApi;
		String udid = activity.udid;
		api.checkLoginUrlTemplate = api.checkLoginUrlTemplate.replace("#", udid);
		String result = WeiboApi.httpGetString(api.checkLoginUrlTemplate);
		if (result != null && result.contains("\"login_status\":\"1\"")) {
			// 登陆成功
			activity.handler.sendEmptyMessage(0);
		} else {
			// 登陆失败
			activity.handler.sendEmptyMessage(1);
		}
	}
}
