/*
 * Compose screen view that inflates one layout holding a login WebView, a message editor with a
 * remaining-character counter, and back, send and logout buttons. Button clicks are forwarded to a
 * WeiboCallback set by setCallback, and the TextWatcher methods keep the counter in step with the
 * editor. showContent switches between the WebView for an unauthorized user and the editor for an
 * authorized one.
 */
package com.bratevel.reader.weibo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

/**
 * 
 * 微博发送界面
 * 
 *
 */
public class WeiboLayout extends LinearLayout implements TextWatcher,
		View.OnClickListener {

	private LayoutInflater inflater;
	/**webview:显示登陆页面,用于获取用户认证***/
	private WebView webView;
	/**后退按钮**/
	private ImageView backButton;
	/**发送按钮**/
	private Button sendButton;
	/**注销按钮**/
	private Button logoutButton;
	/**信息编辑框**/
	private EditText messageEdit;
	/**剩余字数**/
	private TextView countText;
	private TextView checkText;
	private LinearLayout contentLayout;
	
	private WeiboCallback callback;
	/**
	 * Character limit shared by the counter and by remainingCount, which SendWeiboThread checks
	 * before uploading.
	 */
	private final int maxLength = 120;

	public WeiboLayout(Context context) {
		super(context);
		init(context);
	}

	public WeiboLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.weibo_send, null);
		// webview
		webView = (WebView) contentView.findViewById(R.id.weibo_send_wv_login);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		backButton = (ImageView) contentView.findViewById(R.id.weibo_send_iv_back);
		backButton.setOnClickListener(this);
		sendButton = (Button) contentView.findViewById(R.id.weibo_send_btn_send);
		sendButton.setOnClickListener(this);
		logoutButton = (Button) contentView.findViewById(R.id.weibo_send_btn_loginout);
		logoutButton.setOnClickListener(this);
		
		messageEdit = (EditText) contentView.findViewById(R.id.weibo_send_et_message);
		messageEdit.addTextChangedListener(this);
		countText = (TextView) contentView.findViewById(R.id.weibo_send_tv_shownum);
		// Starts grey; onTextChanged switches it to red once no characters are left.
		countText.setTextColor(0xff808080);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.weibo_send_layout_content);
		checkText = (TextView) contentView.findViewById(R.id.weibo_send_tv_check);
		addView(contentView, params);
	}
	
	public String getMessage(){
		// Trimmed, so leading and trailing spaces neither count toward the limit checked by
		// remainingCount nor go into the sent text.
		return messageEdit.getText().toString().trim();
	}
	
	/**
	 * 显示登陆网页
	 * @param client
	 * @param url
	 */
	public void loadLoginPage(WebViewClient client, String url){
		webView.setWebViewClient(client);
		webView.loadUrl(url);
		webView.requestFocus();
	}
	
	public void setCallback(WeiboCallback callback){
		this.callback = callback;
	}

	/**
	 * Places the cursor after the prefilled text and shows the remaining count; for example, a
	 * 30-character message shows 90.
	 */
	public void setMessage(String message){
		messageEdit.setText(message);
		int num = maxLength - message.length();
		messageEdit.setSelection(message.length());
		countText.setText(new StringBuilder().append(num).toString());
	}
	
	public void showContent(boolean isAuthed){
		// The checking label is hidden in both cases, and only one of the editor area and the
		// WebView stays visible.
		checkText.setVisibility(GONE);
		if (isAuthed){
			contentLayout.setVisibility(VISIBLE);
			webView.setVisibility(GONE);
		}else{
			contentLayout.setVisibility(GONE);
			webView.setVisibility(VISIBLE);
			webView.requestFocus();
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	public int remainingCount(){
		return maxLength - getMessage().length();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击后退按钮
		case R.id.weibo_send_iv_back:
			// callback must be set before any button is clicked, since it is used here without a
			// null check.
			callback.onBack();
			break;
		//点击发送按钮
		case R.id.weibo_send_btn_send:
			callback.onSend();
			break;
		//注销
		case R.id.weibo_send_btn_loginout:
			callback.onLogout();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts the untrimmed editor text, so this number can differ from remainingCount; at
		// exactly 120 characters num is 0 and the counter already turns red.
		int num = maxLength - s.length();
		if (num > 0) {
			// 可用
			countText.setTextColor(0xff808080);
		} else {
			countText.setTextColor(0xffFF0000);
		}
		countText.setText(new StringBuilder().append(num).toString());
	}

}
