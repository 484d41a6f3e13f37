/*
 * Personal centre panel inflated from a layout. It shows the user's name and college details,
 * reading statistics, and the combined size of the JSON and picture caches, with actions for back,
 * logout, password change, new magazines, two share rows and settings. Construction shows the
 * loading bar and starts PersonalLoginThread with the saved user. refreshInfo fills the text from
 * userInfo and starts LeftPersonalFetchThread, while the settings row runs
 * LeftPersonalSyncRunnable. The package-private fields can be reached from other classes in this
 * package, such as those helper classes and the handler built with this view.
 */
package com.bratevel.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.ui.ModifyPwdActivity;
import com.bratevel.reader.ui.NewMagActivity;
import com.bratevel.reader.ui.ShareSinaActivity;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;
import com.bratevel.reader.util2.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

public class LeftPersonalView extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Used to inflate, load resources and show toasts; the back, modify and remind paths cast it
	 * to Activity, so it must be an Activity there.
	 */
	Context context;
	private View contentView;
	private TextView nameText;
	private TextView infoText;
	private TextView readTimeText;
	private TextView onlineTimeText;
	private TextView overReadersText;
	private TextView readBooksText;
	private TextView finishedBooksText;
	TextView remindText;
	private TextView logoutText;
	private TextView modifyText;
	private ImageView backButton;
	private RelativeLayout settingsLayout;
	
	private LinearLayout sinaShareLayout;
	private LinearLayout weixinShareLayout;
	
	ProgressBar loadingBar;
	TextView cacheSizeText;
	
	/**
	 * Read by refreshInfo but never assigned in this class, so it must be set before refreshInfo
	 * runs.
	 */
	ReadingSettings userInfo;
	/**
	 * onClick calls this without a null check, so setLogoutListener must come before the logout
	 * text can be tapped.
	 */
	LoginFailureCallback logoutListener;
	
	private FileUtils fileHelper;
	
	ContentRepository dataSource;
	/**
	 * The remind action reads three states from this: null means still querying, empty means no
	 * new issues, and otherwise the list is passed to NewMagActivity.
	 */
	ArrayList newMagazines;
	
	/**
	 * Created in a field initializer with this view, so it exists before init starts the login
	 * thread.
	 */
	Handler handler = new LeftPersonalHandler(this);

	/**
	 * Maps blank or whitespace-only text to "0" and passes everything else through, null included:
	 * "  " becomes "0" and "12" stays "12".
	 */
	private static String emptyToZero(String str) {
		return null != str && str.trim().length() == 0 ? "0" : str;
	}
	
	/**
	 * Passing -1 as the colour means only the size span is applied.
	 */
	private Spannable buildStatSpannable(String prefix, String value, String suffix) {
		return buildColoredStatSpannable(prefix, value, suffix, -1);
	}
	
	/**
	 * Joins prefix, value and suffix, then spans only the value part with size 35 px, plus a
	 * colour from the given resource id unless that id is -1. For "阅读" + "12" + "小时" the span
	 * covers indices 2 to 4. A null value appears as the text "null" because StringBuilder.append
	 * writes it that way.
	 */
	public final Spannable buildColoredStatSpannable(String prefix, String value,
			String suffix, final int color) {
		String fullText = new StringBuilder(prefix)
				.append(value)
				.append(suffix)
				.toString();
		
		Spannable spannable = new SpannableString(fullText);
		int startIndex = prefix.length();
		int endIndex = fullText.length() - suffix.length();
		spannable.setSpan(new AbsoluteSizeSpan(35), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		if (color != -1) {
	        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}
	
	public LeftPersonalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeftPersonalView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Views are bound and listeners attached before the cache size is computed and the login
	 * thread starts, so whatever that thread reports has views to land in.
	 */
	private void init(Context context) {
		this.context = context;
		fileHelper = new FileUtils();
		dataSource = new ContentRepository(this.context);
		contentView = LayoutInflater.from(this.context).inflate(R.layout.menu_personal_center, null);
		addView(contentView);

		nameText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_name);
		infoText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_info);

        readTimeText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_readtime);
        onlineTimeText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_onlinetime);
        overReadersText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_yichaoguo);
        readBooksText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_yiyuedu);
        finishedBooksText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_yiwanc);
        remindText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_remind);
        remindText.setOnClickListener(this);
        logoutText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_logout);
        logoutText.setOnClickListener(this);
        // The label is underlined with the HTML <u> tag, which Html.fromHtml turns into a span.
        logoutText.setText(Html.fromHtml("<u>" + "注销" + "</u>"));
        modifyText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_modify);
        
        modifyText.setOnClickListener(this);
        modifyText.setText(Html.fromHtml("<u>修改密码</u>"));
        backButton = (ImageView) contentView.findViewById(R.id.topbar_iv_back);
        backButton.setOnClickListener(this);
        settingsLayout = (RelativeLayout) contentView.findViewById(R.id.menu_personal_center_layout_set);
        settingsLayout.setOnClickListener(this);
        
        loadingBar = (ProgressBar) contentView.findViewById(R.id.loadingbar);
        cacheSizeText = (TextView) contentView.findViewById(R.id.menu_personal_center_tv_cachesize);
        
        // Any exception while sizing the two caches leaves the label empty rather than failing
        // construction.
        try {
	        File jsonCacheDir = new File(AppPaths.getJsonCacheDir());
	        File imageCacheDir = new File(AppPaths.getPicCacheDir());
	        
	        // The total is the sum of both directory sizes; formatSize then turns that byte count
	        // into display text.
	        long cacheSize = fileHelper.getDirSize(jsonCacheDir)
	        		+ fileHelper.getDirSize(imageCacheDir);
	        
	        String formattedSize = AppPaths.formatSize(cacheSize);
	        this.cacheSizeText.setText("(" + formattedSize + "）");
        } catch (Exception e) {
        	cacheSizeText.setText("");
        	e.printStackTrace();
        }
        
        sinaShareLayout = (LinearLayout) contentView.findViewById(R.id.menu_personal_center_layout_share_sina);
        sinaShareLayout.setOnClickListener(this);
        weixinShareLayout = (LinearLayout) contentView.findViewById(R.id.menu_personal_center_layout_share_weixin);
        weixinShareLayout.setOnClickListener(this);
        
        // The loading bar is shown before PersonalLoginThread starts with values from the saved
        // ReadingSettings. Only the password hash is saved, so it stands for the password too.
        loadingBar.setVisibility(View.VISIBLE);
        final ReadingSettings userInfo = PrefsHelper.loadUserInfo(this.context);
        new PersonalLoginThread(this, userInfo.getUserId(), userInfo.getPasswordMd5(), userInfo.getPasswordMd5()).start();
	}

	/**
	 * Sets TextViews, so it must run on the UI thread; it then hands LeftPersonalFetchThread to
	 * TaskExecutor for background work.
	 */
	public final void refreshInfo() {
		nameText.setText(userInfo.getUsername());
		// The three parts are joined with two spaces each; String.valueOf and StringBuilder turn
		// any null part into the text "null".
		infoText.setText(new StringBuilder(String.valueOf(userInfo.getCollege())).append("  ")
				.append(userInfo.getProfessional()).append("  ")
				.append(userInfo.getStudentClass()).toString());
		// Blank statistics are shown as "0" in the enlarged span; only the last three statistics
		// also get the bold text colour.
		this.readTimeText.setText(buildStatSpannable("阅读", emptyToZero(userInfo.getReadTime()), "小时"));
		this.onlineTimeText.setText(buildStatSpannable("在线", emptyToZero(userInfo.getOnlineTime()), "天"));
		this.overReadersText.setText(buildColoredStatSpannable("已超过", emptyToZero(userInfo.getPerNum()), "的读者", R.color.menu_personal_bold_txt_color));
		this.readBooksText.setText(buildColoredStatSpannable("已阅读", emptyToZero(userInfo.getReadBooksNum()), "本书籍", R.color.menu_personal_bold_txt_color));
		this.finishedBooksText.setText(buildColoredStatSpannable("已读完", emptyToZero(userInfo.getFBooksNum()), "本书籍", R.color.menu_personal_bold_txt_color));
		TaskExecutor.execute(new LeftPersonalFetchThread(this));
    }

	public final void setLogoutListener(LoginFailureCallback listener) {
		logoutListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_iv_back:
			((Activity) context).finish();
			break;
		case R.id.menu_personal_center_tv_logout:
			logoutListener.onFailure();
			break;
		case R.id.menu_personal_center_tv_modify:
			Intent intent = new Intent();
			intent.setClass(context, ModifyPwdActivity.class);
	        this.context.startActivity(intent);
	        AppPaths.applyForwardTransition((Activity) context);
			break;
		case R.id.menu_personal_center_tv_remind:
	        // Shows a toast while the list is still null or empty, and starts NewMagActivity only
	        // when it holds entries.
	        Intent intent3;
	        if (newMagazines == null) {
	        	AppPaths.showToast(context, "正在查询新上线杂志，请稍候...");
	        } else if (newMagazines.size() == 0) {
	        	AppPaths.showToast(context, "无新上线杂志新刊");
	        } else {
	        	intent3 = new Intent();
	            intent3.setClass(context, NewMagActivity.class);
	    		intent3.putExtra("list", newMagazines);
	            this.context.startActivity(intent3);
	            AppPaths.applyForwardTransition((Activity) context);
	        }
	        break;
		case R.id.menu_personal_center_layout_share_sina:
	        // Both share rows open ShareSinaActivity and differ only in the "tag" extra they pass.
	        Intent intent1 = new Intent();
	        intent1.setClass(context, ShareSinaActivity.class);
	        intent1.putExtra("tag", "sina");
	        this.context.startActivity(intent1);
			break ;
		case R.id.menu_personal_center_layout_share_weixin:
	        Intent intent2 = new Intent();
	        intent2.setClass(context, ShareSinaActivity.class);
	        intent2.putExtra("tag", "wexin");
	        this.context.startActivity(intent2);
			break ;
		case R.id.menu_personal_center_layout_set:
			// The loading bar is shown before the sync runs on TaskExecutor.
			loadingBar.setVisibility(View.VISIBLE);
			TaskExecutor.execute(new LeftPersonalSyncRunnable(this));
			break;
		}
	}
}
