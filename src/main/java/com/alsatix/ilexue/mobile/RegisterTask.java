/*
 * Submits the registration form to the checkReg endpoint and routes the user based on the result.
 * The caller passes seven strings in a fixed order, and the button label shows progress while the
 * POST runs. On success, the returned LoginResult becomes the activity's user before the activity
 * moves to the main or settings screen and finishes.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.HashMap;

import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

final class RegisterTask extends AsyncTask<String, Object, LoginResult> {
	
	final RegisterAct activity;
	
	RegisterTask(RegisterAct activity) {
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		this.activity.registerButton.setText("注册中...");
		this.activity.showToast("正在注册,请稍后~");
	}
	
	@Override
	protected LoginResult doInBackground(String... params) {
		// Positions 0 to 6 must be username, password, email, grade, has_card flag, card number
		// and card password; fewer than seven params throws on array access.
		String username=params[0];
		String password=params[1];
		String email=params[2];
		String grade=params[3];
		String has_card=params[4];
		String cardno=params[5];
		String cardpasswd=params[6];
		HashMap<String,String> parameters=new HashMap<String,String>();
		parameters.put("username", username);
		parameters.put("passwords", password);
		parameters.put("email", email);
		parameters.put("grade", grade);
		// userflag is sent as the constant "1" for every registration.
		parameters.put("userflag", "1");
		parameters.put("has_card", has_card);
		parameters.put("cardno", cardno);
		parameters.put("cardpasswd", cardpasswd);
		String content=HttpUtil.httpPost(String.format("%s/Aapp/user/checkReg", AppConfig.getServiceHost()),
				parameters,"UTF-8");
		return LoginResult.parse(content);
	}
	
	@Override
	protected void onPostExecute(LoginResult result) {
		// The label is restored before any branch, so it resets on success, on refusal and on a
		// null reply alike.
		this.activity.registerButton.setText("注册");
		if(result==null) {
			this.activity.showToast("服务器繁忙!请稍后重试!");			
		} else {
			if(result.getStatus()==1) {
				this.activity.showToast("注册成功~");
				this.activity.setUser(result);
				// A stored book level of 0 is treated as having no study settings yet, so the user
				// goes to SetAct instead of MainAct.
				int bookLevel = AppConfig.getBookLevel(this.activity, true);
				if(bookLevel != 0) {
        	        Intent intent = new Intent(this.activity,MainAct.class);
        	        this.activity.startActivity(intent);
				} else {
            	    Intent intent = new Intent(this.activity,SetAct.class);
            	    this.activity.startActivity(intent);
				}				
        	    this.activity.finish();
        	    // Returning here skips the shake animation, which plays only after a null result
        	    // or a status other than 1.
        	    return;
			}
			else
				this.activity.showToast(String.format("注册失败! %s", result.getInfo()));
		}
		Animation shake=AnimationUtils.loadAnimation(this.activity, R.anim.shake);
		this.activity.registerButton.startAnimation(shake);
	}

}
