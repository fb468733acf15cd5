/*
 * Bound service that builds one shared, persistent notification when created and hands out a
 * single static binder to clients. onCreate fills the static notification field with a
 * non-clearable, ongoing, alert-once notice whose tap opens OfflineNotifyAct and whose body uses
 * the offline_download layout. onBind lazily creates the binder, and onDestroy drops it so that
 * the next instance makes a fresh one.
 */
package com.alsatix.ilexue.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.alsatix.ilexue.database.WordDao;
import com.alsatix.ilexue.mobile.OfflineNotifyAct;
import com.alsatix.ilexue.mobile.R;

import java.util.ArrayList;

public class OfflineService extends Service {
	/**
	 * Created on the first bind and reused until the service that created it is destroyed.
	 */
	private static OfflineServiceBinder binder = null;
	public static int intervalMillis = 1000;
	/**
	 * Static so other classes can reach it; it is rebuilt each time a service instance is created.
	 */
	public static Notification notification;
	private WordDao wordDao;
	private ArrayList pendingItems;
	private int maxProgress = 100;

	@Override
	public IBinder onBind(Intent intent) {
		if (binder == null) {
			binder = new OfflineServiceBinder(this);
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.pendingItems = new ArrayList();
		this.wordDao = new WordDao(this);

		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.defaults = Notification.DEFAULT_SOUND;
		// Assigned with = first so any earlier flags are replaced, then ongoing and alert-once are
		// ORed in.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		notification.tickerText = "点击查看详情";

		notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, OfflineNotifyAct.class), 0);
		notification.contentView = new RemoteViews(getPackageName(), R.layout.offline_download);
	}

	@Override
	public void onDestroy() {
		// Clearing the static binder keeps it from pointing at a destroyed service once a new
		// instance binds.
		binder = null;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
