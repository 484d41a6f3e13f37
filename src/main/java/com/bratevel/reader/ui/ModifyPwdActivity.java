/*
 * Handles a password change. The OK button runs a chain of checks on the old, new and confirm
 * fields. When they all pass, it shows the loading bar and hands ChangePasswordThread, via
 * TaskExecutor, a query string holding the user id, the MD5 of the old password and the
 * URL-encoded new password. The cancel button and the top-bar back icon both close the screen
 * through the overridden finish, so the back transition always plays. The handler and the
 * new-password field are built from this activity and live as long as it does.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;

import java.net.URLEncoder;

/**
 * 功能描述：修改密码界面
 */
public class ModifyPwdActivity extends Activity implements View.OnClickListener {
    private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    private Button okButton, cancelButton;
    ContentRepository serverApi;
    ProgressBar loadingBar;
    Handler handler = new ModifyPwdHandler(this);
    /**
     * Trimmed confirmation text taken at submit time; this is the value that gets URL-encoded into
     * the request.
     */
    String newPassword;

	/* 生命周期回调 */

    @Override
    public void finish() {
        // The back transition is applied after super.finish so it covers the cancel button, the
        // top-bar back icon and any other caller of finish.
        super.finish();
        AppPaths.applyBackTransition(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        ((TextView) findViewById(R.id.topbar_tv_title)).setText("密码修改");
        this.serverApi = new ContentRepository(this);
        this.oldPwdEdit = ((EditText) findViewById(R.id.modify_pwd_et_old));
        this.newPwdEdit = ((EditText) findViewById(R.id.modify_pwd_et_new));
        this.confirmPwdEdit = ((EditText) findViewById(R.id.modify_pwd_et_new02));
        this.okButton = ((Button) findViewById(R.id.modify_pwd_btn_ok));
        this.okButton.setOnClickListener(this);
        this.cancelButton = ((Button) findViewById(R.id.modify_pwd_btn_cancel));
        this.cancelButton.setOnClickListener(this);
        this.loadingBar = ((ProgressBar) findViewById(R.id.loadingbar));

        // The top-bar back icon has its own listener object instead of going through onClick.
        findViewById(R.id.topbar_iv_back).setOnClickListener(new ModifyPwdCloseListener(this));
    }

    /* 按钮事件回调 */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_pwd_btn_ok: // 确定事件
                String oldPwd = this.oldPwdEdit.getText().toString();
                // Checks run in order and only the first failure shows a toast; the request is
                // built only when every check passes.
                if (oldPwd.length() <= 0) {
                    AppPaths.showToast(this, "请输入旧密码");
                } else if (this.newPwdEdit.getText().toString().length() <= 0) {
                    AppPaths.showToast(this, "请输入新密码");
                } else if (this.confirmPwdEdit.getText().toString().length() <= 0) {
                    AppPaths.showToast(this, "请输入新密码");
                } else if (this.newPwdEdit.getText().toString().length() < 5) {
                    AppPaths.showToast(this, "密码至少为5位");
                } else if (!this.newPwdEdit.getText().toString().equals(this.confirmPwdEdit.getText().toString())) {
                    // On a mismatch both new-password fields are cleared while the old password
                    // stays filled in.
                    AppPaths.showToast(this, "新密码两次输入不一致，请重新输入");
                    this.newPwdEdit.setText("");
                    this.confirmPwdEdit.setText("");
                } else {
                    this.loadingBar.setVisibility(View.VISIBLE);
                    ReadingSettings userSession = PrefsHelper.loadUserInfo(this);
                    this.newPassword = this.confirmPwdEdit.getText().toString().trim();
                    // The old password goes out as an MD5 digest of the raw text, the new one as
                    // plain text URL-encoded, so a space becomes +.
                    String str = "&username=" +
                            userSession.getUserId() +
                            "&oldpassword=" +
                            AppPaths.md5(oldPwd) +
                            "&newpassword=" +
                            URLEncoder.encode(this.newPassword);
                    // The request runs off the UI thread; the loading bar was made visible just
                    // before it is dispatched.
                    TaskExecutor.execute(new ChangePasswordThread(this, str));
                }
                break;
            case R.id.modify_pwd_btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
