/*
 * Login screen. A tap on login checks that the trimmed username and password are 6–16 characters
 * long, checks the captcha when its layout is shown, and checks for a network before starting
 * LoginTask. When auto-login is on, onCreate fills in the saved credentials and starts LoginTask
 * at once if they pass the same length rule. The captcha image and its expected code come together
 * from the CaptchaHelper singleton. The code is kept in checkCode for comparison.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.CaptchaHelper;
import com.alsatix.ilexue.lib.AsyncImageView;

public class LoginAct extends BaseAct implements View.OnClickListener {

	private LinearLayout loginInfoLayout;
	Button loginButton;
	private TextView autoLoginView;
	EditText usernameEdit;
	EditText passwordEdit;
	TextView usernameTipView;
	TextView passwordTipView;
	// 验证码相关
	private EditText checkCodeEdit;
	LinearLayout checkCodeLayout;
	AsyncImageView checkCodeImage;
	int errorCount;
	final int maxAttempts;
	// 验证码值
	String checkCode;
	private TextView findPasswordView;
	private Button registerButton;
	private InputMethodManager inputMethodManager;

	public LoginAct() {
		maxAttempts = 4;
		checkCode = "";
	}

	private void updateAutoLoginIcon() {
		if (AppConfig.isAutoLogin(this)) {
			Drawable img = getResources().getDrawable(R.drawable.checkbox_on);
			// setCompoundDrawables uses the drawable's bounds as they are, so the icon is sized to
			// 32×32 here before use.
			img.setBounds(0, 0, 32, 32);
			autoLoginView.setCompoundDrawables(img, null, null, null);

		} else {
			Drawable img = getResources().getDrawable(R.drawable.checkbox_locked);
			img.setBounds(0, 0, 32, 32);
			autoLoginView.setCompoundDrawables(img, null, null, null);

		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register:
			startActivity(new Intent(LoginAct.this, RegisterAct.class));
			finish();
			break;
		case R.id.login_findpsd:
			startActivity(new Intent(LoginAct.this, ForgetPasswordAct.class));
			break;
		case R.id.auto_login:
			// Flips the stored flag, then redraws the checkbox to match.
			AppConfig.setAutoLogin(this, !AppConfig.isAutoLogin(this));
			updateAutoLoginIcon();
			break;
		case R.id.checkcode_image:
			// Image and code are read together, so the picture shown matches checkCode.
			Bitmap image = CaptchaHelper.getInstance().getImage();
			checkCodeImage.setImageBitmap(image);
			checkCode = CaptchaHelper.getInstance().getCode();
			break;
		
		case R.id.login:
			String user = usernameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Both values are trimmed and must be 6–16 characters long. For example, "abc12" (5
			// characters) fails and shakes the input layout.
			boolean isCorrectUser = !"".equals(user) && user.length() >= 6
					&& user.length() <= 16;
			boolean isCorrectPassword = !"".equals(password)
					&& password.length() >= 6 && password.length() <= 16;
			// The true branch is an empty statement, so only the failure branch does anything.
			if (isCorrectUser&&isCorrectPassword);
			else {
				loginInfoLayout.startAnimation(AnimationUtils.loadAnimation(
						this, R.anim.shake));
				return;
			}
			
			// The captcha is checked only while its layout is visible, and the match ignores case,
			// so "aB3d" matches "AB3D". On a mismatch a new image and code replace the old ones,
			// so the same code can't be entered again.
			if (checkCodeLayout.getVisibility() == View.VISIBLE && !checkCodeEdit.getText().toString().trim().equalsIgnoreCase(checkCode)) {
				showToast("验证码错误!");
				Bitmap newImage = CaptchaHelper.getInstance().getImage();
				checkCodeImage.setImageBitmap(newImage);
				checkCode = CaptchaHelper.getInstance().getCode();
				return;
			}
			// The keyboard is hidden before the network check, so it is gone even if no connection
			// is found.
			if (inputMethodManager.isActive())
				inputMethodManager.hideSoftInputFromWindow(
						usernameEdit.getWindowToken(), 0);
			
			// A negative getNetworkType() is treated as no connection. The toast is shown and no
			// LoginTask starts.
			if (getNetworkType() < 0) {
				showToast("您的网络似乎没有连接!");
				return;
			}
			new LoginTask(this, user, password).execute();
			break;
		default:
			break;
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		refreshTitle();
		TextView titleView = (TextView) findViewById(R.id.top_bar_title);
		titleView.setOnClickListener(new LoginToMainClickListener(this));
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		loginInfoLayout = ((LinearLayout) findViewById(R.id.login_information_layout));
		loginButton = ((Button) findViewById(R.id.login));
		usernameEdit = (EditText) findViewById(R.id.edit_username);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		usernameTipView = (TextView) findViewById(R.id.login_user_tip);
		passwordTipView = (TextView) findViewById(R.id.login_psd_tip);
		checkCodeLayout = (LinearLayout) findViewById(R.id.checkcode_layout);
		checkCodeEdit = (EditText) findViewById(R.id.edit_checkcode);
		checkCodeImage = (AsyncImageView) findViewById(R.id.checkcode_image);
		autoLoginView = (TextView) findViewById(R.id.auto_login);
		findPasswordView = (TextView) findViewById(R.id.login_findpsd);
		registerButton = ((Button) findViewById(R.id.login_register));
		// The checkbox icon is drawn before auto-login may start a task.
		updateAutoLoginIcon();
		if (AppConfig.isAutoLogin(this)) {
			usernameEdit.setText(AppConfig.getUsername(this));
			passwordEdit.setText(AppConfig.getPassword(this));

			String username = AppConfig.getUsername(this);
			String password = AppConfig.getPassword(this);
			// Saved credentials are checked against the same 6–16 rule but are not trimmed here,
			// unlike the click path.
			if (!(username.length() >= 6 && username.length() <= 16)) {
				showToast("用户名必须是6-16位");
			} else if (!(password.length() >= 6 && password.length() <= 16)) {
				showToast("密码必须是6-16位");
			} else {
				new LoginTask(this, AppConfig.getUsername(this), AppConfig.getPassword(this))
						.execute();
			}
		}
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);
		autoLoginView.setOnClickListener(this);
		checkCodeImage.setOnClickListener(this);
		// The text watchers are attached after the setText calls above, so filling in the saved
		// credentials does not trigger them.
		usernameEdit.addTextChangedListener(new LoginUserNameTextWatcher(this));
		passwordEdit
				.addTextChangedListener(new LoginPasswordTextWatcher(this));
	}
}
