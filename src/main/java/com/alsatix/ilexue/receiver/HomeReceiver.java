/*
 * Broadcast receiver whose only action is writing an info log entry whenever it receives any
 * intent.
 */
package com.alsatix.ilexue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("HomeReceiver", "home事件");
	}

}
