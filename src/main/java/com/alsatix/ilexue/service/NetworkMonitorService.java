/*
 * Runs as a started service that owns a connectivity receiver. onCreate reads the network type
 * once and registers the receiver. Each connectivity broadcast repeats the read, and onDestroy
 * unregisters the receiver. Both paths write through updateNetworkType into a field of the
 * application object.
 */
package com.alsatix.ilexue.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.alsatix.ilexue.config.NetworkMonitor;
import com.alsatix.ilexue.mobile.IlexueApplication;

/**
 * Keeps IlexueApplication.networkType at the current network type (-1 none, 0 wifi, 1 mobile),
 * which BaseAct.getNetworkType() hands to the "no network" checks. Read at start and on every
 * connectivity change.
 */
public class NetworkMonitorService extends Service {

	/**
	 * Created together with the service, so the same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateNetworkType();
		}
	};

	final void updateNetworkType() {
		((IlexueApplication) getApplication()).networkType = NetworkMonitor.getNetworkType(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// null: the service cannot be bound, only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Read before registering, so the value is current even if no connectivity broadcast ever
		// arrives.
		updateNetworkType();
		// Registered here and unregistered in onDestroy.
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
