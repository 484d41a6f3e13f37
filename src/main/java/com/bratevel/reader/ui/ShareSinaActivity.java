/*
 * Shares text and a fixed image through the UMeng social service, to Sina Weibo or to the WeChat
 * friend circle, chosen by the "tag" extra. For "sina", onCreate asks OauthHelper whether Sina is
 * already authorized. If not, it shows the loading bar and starts OAuth verification with
 * ShareSinaAuthListener, leaving the share layout hidden; otherwise it shows the layout at once.
 * Any other tag shows the layout directly under a WeChat title. onActivityResult forwards sign-on
 * results back to UMeng's SSO handler.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.media.UMImage;

/**
 * 功能描述：分享到微博（新浪）界面
 */
public class ShareSinaActivity extends Activity{

	private Button submitButton;
	Context context;
	EditText contentEdit;
	String tag;
	RelativeLayout shareLayout;
	ProgressBar loadingBar;
	
	private UMSocialService shareService;

	/**
	 * Prefilled into the edit box in onCreate; the user may change it before sending.
	 */
	private String defaultContent = "示例阅览中心出官方客户端啦，一起强势围观！！http://www.reader.example/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_sina);
		// Kept as a field because the UMeng calls in the share methods and the auth check take a
		// Context.
		this.context = this;
		this.contentEdit = ((EditText)findViewById(R.id.activity_share_sina_et));
		this.contentEdit.setText(defaultContent);
		this.submitButton = (Button) findViewById(R.id.activity_share_sina_submit);
		// Precondition: the launching intent must carry a "tag" string, because it is compared
		// with equals below and a missing extra would throw.
		this.tag = getIntent().getExtras().getString("tag");
		this.submitButton.setOnClickListener(new ShareSinaSendListener(this));
		this.loadingBar = (ProgressBar) findViewById(R.id.loadingbar);

		View backView = findViewById(R.id.topbar_iv_back);
		backView.setOnClickListener(new ShareSinaCloseListener(this));
		this.shareLayout = ((RelativeLayout) findViewById(R.id.activity_share_layout));
		
		// 初始化UMeng Share组件  
		shareService   = UMServiceFactory.getUMSocialService("com.umeng.share",RequestType.SOCIAL); 
		// Only the exact value "sina" selects the Weibo title and authorization path; every other
		// tag falls through to the WeChat branch.
		TextView topTitleView = (TextView) findViewById(R.id.topbar_tv_title);
		if (this.tag.equals("sina")) {
			topTitleView.setText("分享到新浪微博");
			 // 判断是否已经授权 ，已经授权不需要再次授权了
			boolean isAuth = OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA);
			
			// Until authorization finishes, the share layout stays hidden and the loading bar
			// shows.
			if (!isAuth) {// 没有授权
				//显示进度条
				this.loadingBar.setVisibility(View.VISIBLE);
				// 新浪
				shareService.doOauthVerify(context, SHARE_MEDIA.SINA, new ShareSinaAuthListener(this));
			}else{//已经授权无需授权了，直接显示功能界面
				shareLayout.setVisibility(View.VISIBLE);
			}

		} else {
			topTitleView.setText("分享到微信");
			shareLayout.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 分享到新浪
	 */
	public final void shareToSina(String sharecontent){  
        
		// 设置文本  
		shareService.setShareContent(sharecontent);
		// 设置图片  
        shareService.setShareMedia(new UMImage(this,R.drawable.share));  
		// Content and image are set on the shared service right before posting so they apply to
		// this send; the outcome goes to ShareSinaPostListener.
		shareService.directShare(context, SHARE_MEDIA.SINA,new ShareSinaPostListener(this));
    }

	/**
	 * 分享到微信朋友圈
	 */
	public final void shareToWeixinCircle(String sharecontent)
	{
		// 设置文本  
		shareService.setShareContent(sharecontent);
		// 设置图片  
		shareService.setShareMedia(new UMImage(this,R.drawable.share));
		// The WeChat and friend-circle platforms are registered with the app id and link before
		// postShare, each with its own title.
		shareService.getConfig().supportWXPlatform(context, "YOUR_WX_APP_ID","http://www.reader.example/").setWXTitle("示例阅览中心出官方客户端");
		shareService.getConfig().supportWXCirclePlatform(context, "YOUR_WX_APP_ID","http://www.reader.example/").setCircleTitle("示例阅览中心出官方客户端");
		// Errors from the friend-circle post are reported to ShareSinaPostErrorListener.
		shareService.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,new ShareSinaPostErrorListener(this));
	}
	
	/** 
	 * 把授权结果交给对应平台的SSO处理。 
	 */ 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  
		// The handler is looked up by request code; null means the result did not come from a
		// UMeng sign-on, and it is ignored.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;  
		if(ssoHandler != null){  
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);  
		}  
	}
	
}
