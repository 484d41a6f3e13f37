/*
 * Login form view. It validates the trimmed username and password, shows progress and runs
 * LoginThread in the background, and LoginHandler brings the result back to update the form and
 * call the LoginCallback. The login button and the IME action on either field both go through
 * attemptLogin; the cancel button only calls onLoginCancelled.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util.ContentRepository;

public class WebLoginLayout extends LinearLayout 
implements View.OnClickListener {
    /**
     * Built during construction, so results posted from LoginThread are handled on the thread that
     * creates the layout.
     */
    Handler handler = new LoginHandler(this);
	EditText passwordEdit;
	TextView statusText;
	EditText usernameEdit;
	Button loginButton;
	private Button cancelButton;
	private ImageView transparentImage;
	ContentRepository loginApi;
	LoginCallback callback;
	Context context;
	
	final void attemptLogin(String username,String password) {
        // Checks run in order and stop at the first failure with a toast. Inputs arrive trimmed,
        // so only inner spaces are refused: " alice " passes as "alice", but "al ice" is rejected.
        if (username.length() == 0) {
        	Toast.makeText(getContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if (username.indexOf(" ") != -1) {
        	Toast.makeText(getContext(), "账号不能有空格", Toast.LENGTH_SHORT).show();
        } else if (password.length() == 0) {
        	Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (password.indexOf(" ") != -1) {
        	Toast.makeText(getContext(), "密码不能有空格", Toast.LENGTH_SHORT).show();
        } else {
        	statusText.setText("正在登录中...");
    	    // Stays disabled until LoginHandler re-enables it on the reply.
    	    loginButton.setEnabled(false);
	        // callback has to be set by now, since it is used here and in onClick's cancel branch
	        // without a null check.
	        callback.showMessage("正在登录中...");
    	    new LoginThread(this,username,password).start();
        }
    }
	

	public WebLoginLayout(Context context) {
		super(context);
		initViews(context);
	}

	public WebLoginLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public final void clearInputs() {
		if (usernameEdit != null)
			usernameEdit.setText("");
		if (passwordEdit != null)
			passwordEdit.setText("");
	}

	private void initViews(Context context) {
		loginApi = new ContentRepository(context);
		this.context  = context;
		View view = LayoutInflater.from(context)
				.inflate(R.layout.web_login, null);
		usernameEdit = (EditText) view
				.findViewById(R.id.web_login_et_username);
		passwordEdit = (EditText) view
				.findViewById(R.id.web_login_et_password);
		loginButton = (Button) view
				.findViewById(R.id.web_login_btn_login);
		this.cancelButton = (Button) view.findViewById(R.id.web_login_btn_cancel);
		cancelButton.setOnClickListener(this);
		statusText = (TextView) view
				.findViewById(R.id.web_login_tv_status);

		this.loginButton.setOnClickListener(this);
		LoginEditorListener editorListener = new LoginEditorListener(this,(byte)0);
		this.usernameEdit.setOnEditorActionListener(editorListener);
		this.passwordEdit.setOnEditorActionListener(editorListener);
		// Giving these views click listeners makes them clickable, so taps on them stop here and
		// fall to onClick's default branch.
		transparentImage = (ImageView) view.findViewById(R.id.web_login_transparent_iv);
		transparentImage.setOnClickListener(this);
		view.findViewById(R.id.web_login_layout).setOnClickListener(this);
		// The layout was inflated without a parent, so it is attached here, filling this view.
		addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

	}
	
	public final void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_login_btn_login:
		    attemptLogin(textOf(usernameEdit), textOf(passwordEdit));
		    break;
		case R.id.web_login_btn_cancel :
			callback.onLoginCancelled();
			break;
		default:
			break;

		}
	}
	/**
	 * Trimmed so surrounding whitespace never reaches validation or the request.
	 */
	public static String textOf(EditText editText) {
	    return editText.getText().toString().trim();
	  }

}
