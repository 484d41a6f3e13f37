/*
 * Runs the online screen. Four bottom tabs each put one fragment into a single container, and a
 * non-cancelable login dialog can be laid over everything. currentPage is -1 until the first
 * fragment is shown and tells showFragment which fragment to remove. That fragment's field is then
 * nulled, so returning to a tab builds a fresh fragment. On creation the activity records the
 * screen size once per process and sets the static padSuffix from the screen diagonal. The login
 * callbacks move between the dialog, the home fragment and finishing the activity.
 */
package com.bratevel.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.fragment.CategorySelectListener;
import com.bratevel.reader.fragment.HomeFragment;
import com.bratevel.reader.fragment.LibraryFragment;
import com.bratevel.reader.fragment.LocalNewsFragment;
import com.bratevel.reader.fragment.ReferenceListFragment;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;
import com.bratevel.reader.view.LoginCallback;
import com.bratevel.reader.view.LoginFailureCallback;
import com.bratevel.reader.view.WebLoginLayout;

public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener, 
									CategorySelectListener, LoginCallback, LoginFailureCallback {
	/**
	 * 底部标签
	 */
	private RelativeLayout homeLayout;
	private RelativeLayout newLayout;
	private RelativeLayout referenceLayout;
	private RelativeLayout shelfLayout;
	private ImageView homeIcon;
	private ImageView newIcon;
	private ImageView referenceIcon;
	private ImageView myIcon;
	private TextView homeLabel;
	private TextView newLabel;
	private TextView referenceLabel;
	private TextView myLabel;
	/**
	 * 顶部栏
	 */
	private TextView titleView;
	private ImageView personIcon;
	private ImageView shelfIcon;
	/**
	 *  fragment 成员变量
	 */
	/** 当前正在展示的fragment*/
	private int currentPage = -1;
	private HomeFragment homeFragment;
	private LocalNewsFragment newFragment;
	private ReferenceListFragment referenceFragment;
	private LibraryFragment shelfFragment;
	/** 登录弹窗，加在整个界面之上 */
	private Dialog loginDialog;
	private WebLoginLayout loginLayout;

	public static String padSuffix = "";
	/**打开应用时间戳*/
	private long startTime;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * 切换fragment
	 * @param fragment
	 */
	private void showFragment(Fragment fragment) {
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (currentPage) {
		case 0:
			if (homeFragment != null) {
				ft.remove(homeFragment);
				homeFragment = null;
			}
			break;
		case 1:
			if (newFragment != null) {
				ft.remove(newFragment);
				newFragment = null;
			}
			break;
		case 2:
			if (referenceFragment != null) {
				ft.remove(referenceFragment);
				referenceFragment = null;
			}
			break;
		case 3:
			if (shelfFragment != null) {
				ft.remove(shelfFragment);
				shelfFragment = null;
			}
			break;
		default:
			break;
		}
		// The new fragment is added, not swapped in with replace: only the tracked fragment is
		// removed, and when currentPage is -1 nothing is removed.
		ft.add(R.id.activity_fragment_content, fragment);
		ft.commit();
	}
	
	private void updateTitle(String txt){
		titleView.setText(txt);
	}
	
	private HomeFragment getHomeFragment(){
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
		}
		return homeFragment;
	}
	
	/**
	 * 选中首页标签
	 */
	private void selectHomeTab(){
		updateTitle("首页");
		resetBottomTabs();//恢复底部标签为初始样式
		// 改变底标当前图标样式
		homeIcon.setImageResource(R.drawable.ic_home_bottom_main_press);
		homeLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
	}
	
	/**
	 * 恢复底部标签为初始样式
	 */
	private void resetBottomTabs() {
		homeIcon.setImageResource(R.drawable.ic_home_bottom_main_normal);
		homeLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
		
		newIcon.setImageResource(R.drawable.ic_home_bottom_new_normal);
		newLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
		
		referenceIcon.setImageResource(R.drawable.ic_home_bottom_cankao_normal);
		referenceLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
		
		myIcon.setImageResource(R.drawable.ic_home_bottom_my_normal);
		myLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_normal_color));
	}
	
	/**
	 * The dialog is built once around loginLayout and made not cancelable, so Back cannot dismiss
	 * it; later calls clear the inputs before showing it again.
	 */
	final void showLoginDialog(){
		if (loginDialog == null) {
			loginDialog = new Dialog(this, R.style.commondialog);
			loginDialog.setCancelable(false);
			loginDialog.setContentView(loginLayout);
		}else{
			loginLayout.clearInputs();
		}
		loginDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No fragment is restored from saved state: the ones shown are tracked in fields, and the
		// code below shows a new home fragment (or the login prompt) on every creation.
		super.onCreate(null);
		setContentView(R.layout.activity_fragment);
		homeLayout = (RelativeLayout) findViewById(R.id.activity_home_bottom_home_layout);
		homeLayout.setOnClickListener(this);
		homeIcon = (ImageView) findViewById(R.id.activity_home_iv_home);
		homeLabel = (TextView) findViewById(R.id.activity_home_tv_home);
		
		newLayout = (RelativeLayout) findViewById(R.id.activity_home_bottom_new_layout);
		newLayout.setOnClickListener(this);
		newIcon = (ImageView) findViewById(R.id.activity_home_iv_new);
		newLabel = (TextView) findViewById(R.id.activity_home_tv_new);
		
		referenceLayout = (RelativeLayout) findViewById(R.id.activity_home_bottom_cankao_layout);
		referenceLayout.setOnClickListener(this);
		referenceIcon = (ImageView) findViewById(R.id.activity_home_iv_cankao);
		referenceLabel = (TextView) findViewById(R.id.activity_home_tv_cankao);

		shelfLayout = (RelativeLayout) findViewById(R.id.activity_home_bottom_my_layout);
		shelfLayout.setOnClickListener(this);
		myIcon = (ImageView) findViewById(R.id.activity_home_iv_my);
		myLabel = (TextView) findViewById(R.id.activity_home_tv_my);
		titleView = (TextView) findViewById(R.id.activity_home_topbar_tv_title);
		personIcon = (ImageView) findViewById(R.id.activity_home_topbar_iv_person);
		shelfIcon = (ImageView) findViewById(R.id.activity_home_topbar_iv_shelf);
		shelfIcon.setOnClickListener(this);
		personIcon.setOnClickListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// screenWidth and screenHeight are static, so the first creation's metrics are kept for
		// the whole process.
		if(screenHeight==0){//只给一个值，避免多次覆盖
			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
		}
		int dpi = dm.densityDpi;
		// The stored pixel sizes divided by densityDpi give inches. For example, 1080 by 1920 at
		// 480 dpi gives 2.25 and 4, a diagonal of about 4.59, so padSuffix stays empty; only above
		// 6 does it get the pad flag.
		float a = (float) screenWidth/dpi;
		float b = (float) screenHeight/dpi;
		double diagonal = Math.sqrt(b*b+a*a);
		//判断是否是平板
		if(diagonal>6){
			padSuffix = "&pad=1";
		}else{
			padSuffix="";
		}
		startTime = System.currentTimeMillis();
		
		loginLayout = new WebLoginLayout(this);
		loginLayout.setCallback(this);
		// The home tab is marked selected before any fragment exists. With no stored user id, no
		// fragment is shown here and currentPage stays -1 until a later call sets it.
		selectHomeTab();//选中底部首页标签
		if (PrefsHelper.loadUserId(this) == null) {
			new Handler().postDelayed(new MainInitTask(this), 300);
		}else {
			showFragment(getHomeFragment());
			currentPage = 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_home_bottom_home_layout://首页
			// Each tab case is guarded by currentPage, so tapping the current tab again does
			// nothing.
			if (currentPage != 0) {
				selectHomeTab();
				showFragment(getHomeFragment());
				currentPage = 0;
			}
			break;
		case R.id.activity_home_bottom_new_layout://最新
			if (currentPage != 1) {
				String txt = "全部";
				updateTitle(txt);
				resetBottomTabs();
				newIcon.setImageResource(R.drawable.ic_home_bottom_new_press);
				newLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
				if (newFragment == null) {
					newFragment = new LocalNewsFragment();
					// Only this fragment is given the activity as callback.
					newFragment.setCallback(this);
				}
				showFragment(newFragment);
				currentPage = 1;
			}
			break;
		case R.id.activity_home_bottom_cankao_layout://参考
			if (currentPage != 2) {
				String txt = "参考平台";
				updateTitle(txt);
				resetBottomTabs();
				referenceIcon.setImageResource(R.drawable.ic_home_bottom_cankao_press);
				referenceLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
				if (referenceFragment == null) {
					referenceFragment = new ReferenceListFragment();
				}
				showFragment(referenceFragment);
				currentPage = 2;
			}
			break;
		case R.id.activity_home_bottom_my_layout://我的
			if (currentPage != 3) {
				String txt = "我的图书馆";
				updateTitle(txt);
				resetBottomTabs();
				myIcon.setImageResource(R.drawable.ic_home_bottom_my_press);
				myLabel.setTextColor(getResources().getColor(R.color.bottom_bar_txt_select_color));
				if (shelfFragment == null) {
					shelfFragment = new LibraryFragment();
				}
				showFragment(shelfFragment);
				currentPage = 3;
			}
			break;
		case R.id.activity_home_topbar_iv_person:
			startActivity(new Intent(this, PersonalActivity.class));
			break;
		case R.id.activity_home_topbar_iv_shelf:
			// Starts the shelf screen and finishes this one with the back transition.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			AppPaths.applyBackTransition(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void onLoginSuccess() {
		AppPaths.showToast(this, "登录成功");
		loginDialog.cancel();
		// Leaving the home page in place means that an already-shown home fragment is not rebuilt.
		if (currentPage != 0) {//不是主页，主页执行联网刷新操作
			showFragment(getHomeFragment());
			currentPage = 0;
		}
	}

	@Override
	public void onLoginCancelled() {
		finish();
		AppPaths.applyBackTransition(this);
	}

	@Override
	public void onFailure() {
		AppPaths.showToast(this, "注销成功");
		// Stored user info is replaced with null, which makes loadUserId checks treat the user as
		// logged out, and then the login dialog is shown again.
		PrefsHelper.saveUserInfo((Context) this, (ReadingSettings) null);
		showLoginDialog();
	}

	@Override	
	public void onCategorySelected(String title){
		updateTitle(title);
	}
	
	@Override
	protected void onPause() {//退到后台
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// resumed skips the first resume after onCreate, which posts its own check; each later
		// resume with no stored user id posts MainResumeTask after 200 ms.
		if (resumed && PrefsHelper.loadUserId(MainFragmentActivity.this) == null) {
			new Handler().postDelayed(new MainResumeTask(this), 200);
		}
		resumed = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private boolean resumed = false;

	@Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the library tab, Back first goes to the fragment's goBack. shelfFragment is set
			// whenever currentPage is 3, and only a false result falls through to the default
			// handling.
			if (currentPage == 3) {
				b = shelfFragment.goBack();
			}
		}
		if (!b) {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
    }
}
