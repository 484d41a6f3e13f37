/*
 * Hosts the personal-center panel and serves as its logout callback. When the panel reports
 * through onFailure, the saved user info is overwritten with null, a logged-out toast is shown and
 * the screen closes.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;
import com.bratevel.reader.view.LeftPersonalView;
import com.bratevel.reader.view.LoginFailureCallback;

/**
 * 功能描述：个人中心界面
 */
public class PersonalActivity extends Activity implements LoginFailureCallback {
	
	private LeftPersonalView leftPanel;

	/**
	 * 初始化界面相关的配置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		this.leftPanel = ((LeftPersonalView)findViewById(R.id.personal_LeftPersonalView));
		this.leftPanel.setLogoutListener(this);//给个人中心的左面板设置注销回调
	}

	@Override
	public final void onFailure() {
		PrefsHelper.saveUserInfo(this, (ReadingSettings) null);
		AppPaths.showToast(this, "注销成功");
		finish();
	}
}
