/*
 * On any broadcast it receives, it logs a line and starts StartAct.
 */
package com.alsatix.ilexue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alsatix.ilexue.mobile.StartAct;

public class LaunchReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("LaunchReceiver", "开机启动!");
		
		Intent activityIntent = new Intent(context, StartAct.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity, and
		// starting an activity from such a context requires a new task.
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(activityIntent);
	}

}
