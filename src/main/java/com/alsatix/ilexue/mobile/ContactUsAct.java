/*
 * Shows the static contact-us layout under the shared title bar.
 */
package com.alsatix.ilexue.mobile;

import android.os.Bundle;

public class ContactUsAct extends BaseAct{


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contactus);
		this.refreshTitle();
	}

}
