/*
 * Posts the username and password to the login endpoint and reacts to the parsed LoginResult on
 * the UI thread. Status 1 saves or clears the stored credentials according to the auto-login
 * setting, stores the user and replaces the login screen with the main screen. Status -11 opens an
 * info dialog, -5 counts a failed attempt and may show a check code, and any other status shows
 * the reply's info. Every path except success ends with the login button's shake animation.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.CaptchaHelper;
import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.HttpUtil;

import java.util.HashMap;

final class LoginTask extends AsyncTask {
	final LoginAct activity;
	String username;
	String password;

	public LoginTask(LoginAct activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	protected final void onPreExecute() {
		this.activity.loginButton.setText("登录中...");
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		HashMap map = new HashMap();
		map.put("username", this.username);
		map.put("password", this.password);
		String response = HttpUtil.httpPost(String.format("%s/Aapp/user/checkLogin", AppConfig.getServiceHost()), map, "UTF-8");
		return LoginResult.parse(response);
	}

	@Override
	protected final void onPostExecute(Object resultObject) {
		LoginResult result = (LoginResult)resultObject;
		this.activity.loginButton.setText("登录");
		if(result == null) {
			this.activity.showToast("登录失败!请稍后重试!");
		} else {
			if(result.getStatus() == 1) {
				this.activity.showToast("登录成功~");
				// With auto-login off, the stored username and password are overwritten with empty
				// strings.
				if(AppConfig.isAutoLogin(this.activity)) {
					AppConfig.setUsername(this.activity, this.username);
					AppConfig.setPassword(this.activity, this.password);
				} else {
					AppConfig.setUsername(this.activity, "");
					AppConfig.setPassword(this.activity, "");
				}

				this.activity.setUser(result);
				this.activity.startActivity(new Intent(this.activity, MainAct.class));
				// finish closes the login screen, and the return skips the shake animation at the
				// end.
				this.activity.finish();
				return;
			}

			if(result.getStatus() == -11) {
				new AlertDialog.Builder(this.activity).setTitle("温馨提示!").setMessage(result.getInfo()).setPositiveButton("确定", new LoginErrorDialogClickListener(this)).show();
			} else if(result.getStatus() == -5) {
				this.activity.errorCount = this.activity.errorCount + 1;
				// After more than four failures a check code is required
				if(this.activity.errorCount > this.activity.maxAttempts) {
					this.activity.checkCodeLayout.setVisibility(View.VISIBLE);
					Bitmap bitmap = CaptchaHelper.getInstance().getImage();
					this.activity.checkCodeImage.setImageBitmap(bitmap);
					this.activity.checkCode = CaptchaHelper.getInstance().getCode();
				}
			} else {
				this.activity.showToast(String.format("登录失败! %s", result.getInfo()));
			}
		}

		this.activity.loginButton.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.shake));
	}
}
