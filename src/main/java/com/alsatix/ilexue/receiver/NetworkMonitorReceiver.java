/*
 * Reacts to any broadcast it receives by reading the current network type from NetworkMonitor and
 * printing it to standard output; nothing else is changed.
 */
package com.alsatix.ilexue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alsatix.ilexue.config.NetworkMonitor;

public class NetworkMonitorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int networkType = NetworkMonitor.getNetworkType(context);
		
		System.out.println("net state--->" + networkType);
	}

}
