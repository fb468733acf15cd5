/*
 * Reads an email address and, when it is not blank after trimming, hides the keyboard and starts
 * ForgotPasswordTask with it.
 */
package com.alsatix.ilexue.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class ForgetPasswordAct extends BaseAct implements View.OnClickListener{

	private EditText emailEdit;
	Button submitButton;
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.forget_submit:
			// Only emptiness is checked, not the address format; leading and trailing spaces are
			// removed first.
			String email = emailEdit.getText().toString().trim();
			if("".equals(email)){
				showToast("请输入邮箱地址!");
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
				new ForgotPasswordTask(this, (byte)0).execute(email);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forget_password);
		this.refreshTitle();
		emailEdit = (EditText) findViewById(R.id.forget_email);
		submitButton = (Button) findViewById(R.id.forget_submit);
		submitButton.setOnClickListener(this);
	}

}
