/*
 * Holds the ScreenSaverAct that registered it and calls that activity's exitSaver() for every
 * broadcast it receives, without looking at the intent.
 */
package com.alsatix.ilexue.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the screen saver on the broadcast ScreenSaverAct registers it for.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
	/**
	 * Fixed at construction. The activity stays reachable for as long as the receiver is
	 * registered.
	 */
	final ScreenSaverAct activity;

	private ScreenOffReceiver(ScreenSaverAct activity) {
		this.activity = activity;
	}

	// package-visible entry to the private constructor
	ScreenOffReceiver(ScreenSaverAct activity, byte marker) {
		this(activity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.exitSaver();
	}
}
