/*
 * Shows a splash layout and waits one second on a background thread. It then starts LoginAct or
 * GuideAct depending on AppConfig.isLaunchGuide and finishes itself.
 */
package com.alsatix.ilexue.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alsatix.ilexue.config.AppConfig;

/**
 * 
 * 自定义启动屏Activity
 * 
 */

public class StartAct extends Activity implements Runnable{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Be sure to call the super class.       
        setContentView(R.layout.act_start);
        new Thread(this).start();
    }
	@Override
	public void run() {
		try {
			// 停留1秒
			Thread.sleep(1000);
			// true leads to LoginAct and false to GuideAct.
			if(AppConfig.isLaunchGuide(StartAct.this)){
				startActivity(new Intent(StartAct.this,LoginAct.class));
			}else{
				startActivity(new Intent(StartAct.this,GuideAct.class));
			}
			this.finish();
		} catch (InterruptedException e) {
			// If the sleep is interrupted, no next activity is started and the splash stays open.
			e.printStackTrace();
		}
	}
}
