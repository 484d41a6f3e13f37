/*
 * Activity for composing and posting a share message about a magazine page. onCreate reads the
 * magazine id and a serialized WeiboUserInfo from the intent, shows a WeiboLayout and starts a
 * login check. WeiboLayout button clicks come back through the WeiboCallback methods, and sending
 * runs on SendWeiboThread. Results from the worker threads reach the UI through
 * WeiboMessageHandler, using the message codes declared at the top.
 */
package com.bratevel.reader.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.bratevel.reader.util2.AppPaths;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送微博
 * 
 * 
 */
public class SendWeiboActivity extends Activity implements WeiboCallback {

	// ==================================handle message=======================================
	private final int msgShowInfo = 0;
	/**
	 * These codes must match WeiboMessageHandler's switch cases; SendWeiboThread sends the same
	 * numbers as literals.
	 */
	private final int msgFetchAuth = 1;
	private final int msgOverLimit = 2;
	private final int msgSendSuccess = 3;
	private final int msgSendFailed = 4;

	Handler handler = new WeiboMessageHandler(this);


	// ==================================auth=================================================
	// 设备标识
	String udid;

	WeiboLayout weiboLayout;// 微博发送容器
	WeiboUserInfo weiboInfo;// 微博信息
	WeiboApi weiboApi;		// 微博api

    private String magId;
    ProgressDialog progressDialog;

	// //////////////////////////////////////callback///////////////////////////////////////////

	@Override
	public void onSend() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("发送中..");
			progressDialog.setCancelable(true);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		new SendWeiboThread(this).start();
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onLogout() {
		// Fills the device id into the # placeholder and calls the logout URL on this thread; any
		// reply containing the character 1 counts as success and closes the activity.
		weiboApi.logoutUrlTemplate = weiboApi.logoutUrlTemplate.replace("#", udid);
		String result = WeiboApi.httpGetString(weiboApi.logoutUrlTemplate);
		if (result != null && result.contains("1")) {
			Toast.makeText(this, "注销成功！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "注销失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        magId = this.getIntent().getExtras().getString("magId");
        weiboInfo = (WeiboUserInfo) this.getIntent().getSerializableExtra("weibo");
		weiboLayout = new WeiboLayout(this);
		weiboLayout.setCallback(this);
		setContentView(weiboLayout);

		// 初始化微博api
		weiboApi = new WeiboApi();
		udid = AppPaths.getDeviceId(this);
		new LoginCheckThread(this, (byte) 0).start();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		weiboLayout = null;
		weiboInfo = null;
		weiboApi = null;
	}

	/**
	 * A null info means the user must authorize again, so the handler is asked to load the login
	 * page. Otherwise the message box is prefilled with the magazine title, a colon, the page
	 * title and a newline.
	 */
	public void showInfo(WeiboUserInfo info) {
		if (info == null) {
			// 需要用户重新授权
			handler.sendEmptyMessage(msgFetchAuth);
		} else {
			String message = new StringBuilder().append(info.getMagTitle())
					.append(":").append(info.getPageTitle()).append("\n").toString();
			weiboLayout.setMessage(message);
		}
	}
	
	public JSONObject buildSendParams(WeiboUserInfo info) throws JSONException{
		JSONObject params = new JSONObject();
		final String magid = magId;
		// Strips every non-digit from the magazine id, so "mag_0042" becomes "0042", before it is
		// sent as magModelPK.
		final Pattern p = Pattern.compile("[^0-9]");
		final Matcher m = p.matcher(magid);
		final String finalMagId = m.replaceAll("").trim();
		params.put("magModelPK", finalMagId);
		params.put("bookName", info.getPageTitle());
		params.put("pageNum", info.getPageIndex());
		params.put("weibo_types", info.getWeiboTypes());
		params.put("message", info.getMessage());
		return params;
	}
}
