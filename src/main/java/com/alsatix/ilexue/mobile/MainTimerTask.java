/*
 * TimerTask whose run, on the timer's thread, only forwards to MainAct.onTimerTick with the
 * activity it was built with.
 */
package com.alsatix.ilexue.mobile;

import java.util.TimerTask;

final class MainTimerTask extends TimerTask {
	final MainAct activity;

	MainTimerTask(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainAct.onTimerTick(this.activity);
	}
}
