/*
 * Update prompt for the newer version described by a ReadingRecord. The constructor builds the
 * dialog and text, and derives the local file path from the download URL. The download button
 * either reuses a file of the expected length or starts FileDownloader, whose messages reach
 * UpdateHandler. That handler can switch to the install layout, whose button hands the file to the
 * package installer.
 */
package com.bratevel.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.ReadingRecord;
import com.bratevel.reader.util.FormatHelper;
import com.bratevel.reader.sync.FileDownloader;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;

public final class UpdateDialog implements View.OnClickListener {
	 /**
	  * Created along with the object, so downloader messages are handled on the constructing
	  * thread.
	  */
	 private Handler handler = new UpdateHandler(this);
	 /**
	  * Frame animation from the loading image's background; it is started on download and stopped
	  * by UpdateCancelListener.
	  */
	 AnimationDrawable loadingAnimation;
	 TextView loadingText;
	    private String versionInfo;
	    private Button updateButton,cancelButton,installButton;
	    private ImageView loadingImage;
	    private TextView contentText;
	    private LinearLayout barLayout,downLayout,installLayout;
	    private Context context;
	    private View contentView;
	    private String downUrl,localPath;
	    private Long fileSize;
	    private Dialog dialog;
	
	
	public UpdateDialog(Context context, ReadingRecord record) {
        this.context = context;
        this.versionInfo = record.getUpdateContent();
        // build a default description when none was supplied
        if ((this.versionInfo == null) || ("".equals(this.versionInfo))) {
          float currentVersion = record.getVersion();
          String latestVersion = String.valueOf(record.getLatestVersion());
          new FormatHelper();
          this.versionInfo = ("当前版本：" + currentVersion + "\n\n最新版本：" + latestVersion + "\n\n文件大小：" + FormatHelper.formatFileSize(record.getSize() + ""));
       }
       this.downUrl = record.getDownUrl();
       this.fileSize = ( record.getSize());
       // The file name is the URL text after the last slash, so a URL ending in /reader.apk saves
       // to the app root dir plus reader.apk. With no slash, -1 + 1 gives 0 and the whole URL is
       // used.
       this.localPath = (AppPaths.getAppRootDir() + downUrl.substring(downUrl.lastIndexOf("/")+1));
       this. contentView = LayoutInflater.from(context).inflate(R.layout.update_version_layout, null);
       this. updateButton = ((Button) contentView.findViewById(R.id.update_btn_down));
       this. cancelButton = ((Button) contentView.findViewById(R.id.update_btn_nexttime));
       this. installButton = ((Button) contentView.findViewById(R.id.update_btn_install));
       this. barLayout = ((LinearLayout) contentView.findViewById(R.id.update_layout_bar));
       this. downLayout = ((LinearLayout) contentView.findViewById(R.id.update_layout_down));
       this. installLayout = ((LinearLayout) contentView.findViewById(R.id.update_layout_install));
       this. loadingImage = ((ImageView) contentView.findViewById(R.id.update_iv_load));
       this. loadingText = ((TextView) contentView.findViewById(R.id.update_tv_load));
       this. contentText = ((TextView) contentView.findViewById(R.id.update_tv_content));
       loadingImage.setBackgroundResource(R.anim.update_anim);
       // The cast holds only when update_anim is an animation-list, which setBackgroundResource
       // turns into an AnimationDrawable.
       loadingAnimation = ((AnimationDrawable) loadingImage.getBackground());
       contentText.setText(versionInfo);
       View dialogView = contentView;
       Dialog newDialog = new Dialog(dialogView.getContext());
       // The title feature has to be requested before setContentView, as ordered here.
       newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       newDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
       newDialog.setContentView(dialogView);
       this.dialog = newDialog;
       installButton.setOnClickListener(this);
       updateButton.setOnClickListener(this);
       cancelButton.setOnClickListener(this);
       // Only a cancel, such as the back key, reaches this listener; the dismiss done by the
       // next-time button does not.
       this.dialog.setOnCancelListener(new UpdateCancelListener(this));
	}
	
	/**
	 * Called when a complete file is reused, and by UpdateHandler on code 11.
	 */
	final void showInstallState() {
	    this.downLayout.setVisibility(View.GONE);
	    this.barLayout.setVisibility(View.GONE);
	    this.installLayout.setVisibility(View.VISIBLE);
	  }
	 public final void show() {
		   this. dialog.show();
		 }

	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_btn_nexttime:
			if ((this.dialog != null) && (this.dialog.isShowing())) {
				this.dialog.dismiss();
				// With the reference dropped, this instance cannot be shown again.
				this.dialog = null;
			}
			break;
		case R.id.update_btn_down:
			this.downLayout.setVisibility(View.VISIBLE);
			this.barLayout.setVisibility(View.GONE);
			this.loadingAnimation.start();
			File apkFile = new File(this.localPath);
			// reuse an already complete download
			if ((apkFile.exists()) && (apkFile.length() == this.fileSize.longValue())) {
				this.contentText.setText("已存在最新版应用");
				this.showInstallState();
			}else {
			    if (apkFile.exists()) {
			        apkFile.delete();
			      }
			      this.loadingText.setText("准备下载");
			     // Given the target path and handler, so its messages arrive in UpdateHandler.
			     new FileDownloader(this.downUrl, this.localPath, this.handler).start();
			}
			break;
		case R.id.update_btn_install:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// The file URI with the APK MIME type lets the system open the downloaded file in the
			// package installer.
			intent.setDataAndType(Uri.fromFile(new File(this.localPath)), "application/vnd.android.package-archive");
			this.context.startActivity(intent);
			break;
		default:
			return;

		}
	}
}
