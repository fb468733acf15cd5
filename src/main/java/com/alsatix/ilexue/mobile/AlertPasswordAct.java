/*
 * Password-change screen. Each of the three inputs gets a text watcher for live tips. The submit
 * button runs emptiness checks and then hands the old, new and confirm values to a background
 * ChangePasswordTask.
 */
package com.alsatix.ilexue.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AlertPasswordAct extends BaseAct implements View.OnClickListener {
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	TextView oldPasswordTip;
	TextView newPasswordTip;
	TextView confirmPasswordTip;
	Button submitButton;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.alert_submit:
			// Values are trimmed, so input made only of whitespace counts as empty.
			String oldPass = oldPasswordInput.getText().toString().trim();
			String newPass = newPasswordInput.getText().toString().trim();
			String conPass = confirmPasswordInput.getText().toString().trim();
			
			// Checks run in field order and stop at the first empty field, so one tap shows at
			// most one toast.
			if("".equals(oldPass)){
				this.showToast("请输入旧密码!");
				return;
			}
			if("".equals(newPass)){
				this.showToast("请输入新密码!");
				return;
			}
			if("".equals(conPass)){
				this.showToast("请输入确认密码!");
				return;
			}
			// The task receives the three strings in the order old, new, confirm.
			new ChangePasswordTask(this, (byte)0).execute(oldPass, newPass, conPass);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_alert_password);
		refreshTitle();
		oldPasswordInput = (EditText)findViewById(R.id.alert_old_psd);
		newPasswordInput = (EditText)findViewById(R.id.alert_new_psd);
		confirmPasswordInput = (EditText)findViewById(R.id.alert_new_psd_2);
		
		oldPasswordTip = (TextView)findViewById(R.id.alert_old_psd_tip);
		newPasswordTip = (TextView)findViewById(R.id.alert_new_psd_tip);
		confirmPasswordTip = (TextView)findViewById(R.id.alert_new_psd_2_tip);
		
		submitButton = (Button)findViewById(R.id.alert_submit);
		submitButton.setOnClickListener(this);
		// Each watcher receives this activity, and the new-password field uses a different watcher
		// type from the other two.
		oldPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
		newPasswordInput.addTextChangedListener(new NewPasswordWatcher(this));
		confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher2(this));
		
	}

}
