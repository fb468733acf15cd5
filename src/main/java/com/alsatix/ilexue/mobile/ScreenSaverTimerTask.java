/*
 * Runs on the Timer's thread and only posts message 1 to the activity's handler, which performs
 * the image change on its own thread.
 */
package com.alsatix.ilexue.mobile;

import java.util.TimerTask;

final class ScreenSaverTimerTask extends TimerTask {
	
	final ScreenSaverAct activity;
	
	ScreenSaverTimerTask(ScreenSaverAct activity) {
		this.activity=activity;
	}
    
    @Override
    public void run() {
    	this.activity.handler.obtainMessage(1).sendToTarget();
    }
}
