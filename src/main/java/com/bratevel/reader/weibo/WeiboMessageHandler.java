/*
 * Handles SendWeiboActivity's message codes on the handler's thread, dismissing the progress
 * dialog first for every message. Code 0 shows and prefills the editor, code 1 loads the login
 * page or finishes the activity when no URL is available, and codes 2 to 4 show toasts.
 */
package com.bratevel.reader.weibo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WeiboMessageHandler extends Handler{
	
	final SendWeiboActivity owner;
	
	WeiboMessageHandler(SendWeiboActivity v)
	{
		owner = v;
	}
	
	public void handleMessage(Message msg) {
		if (owner.progressDialog != null){
			owner.progressDialog.dismiss();
		}
		switch (msg.what) {
         //用户登陆成功，显示用户信息页
		case 0:
			if (owner.weiboLayout != null){
				owner.weiboLayout.showContent(true);
			}
			owner.showInfo(owner.weiboInfo);
			break;
         //用户登陆失败
		case 1:
			try {
				// Any failure to get a URL, whether null or thrown, ends the activity after the
				// toast.
				String url = owner.weiboApi.fetchShareUrl(owner.udid);
				if (url != null){
					owner.weiboLayout.loadLoginPage(new LoginWebViewClient(owner), url);
				}else{
					Toast.makeText(owner, "获取授权失败", Toast.LENGTH_SHORT).show();
					owner.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner, "获取授权失败", Toast.LENGTH_SHORT).show();
				owner.finish();
			}
			break;
		// 字数超出限制
		case 2:
			Toast.makeText(owner, "字数超出限制！", Toast.LENGTH_SHORT).show();
			break;
		// 发送成功
		case 3:
			Toast.makeText(owner, "发送成功", Toast.LENGTH_SHORT).show();
			break;
		// 发送失败
		case 4:
			Toast.makeText(owner, "发送失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
	}

}
