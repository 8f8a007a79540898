/*
 * A pass-through service that keeps no state: each start handles one action, and any other action
 * does nothing but stop.
 */
package com.brinovio.tidbits;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brinovio.tidbits.background.TipsDownloadService;

/**
 * StartFirst starts the first download; Start sets the daily alarm that starts the daily download.
 */
public class ServiceStarter extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if ("com.brinovio.tidbits.ServiceStarter.StartFirst".equals(action)) {
			startService(new Intent(this, TipsDownloadService.class)
					.setAction(TipsDownloadService.START_FIRST));
		} else if ("com.brinovio.tidbits.ServiceStarter.Start".equals(action)) {
			// Request code 0 and no extras, so each Start builds an equal PendingIntent.
			// setRepeating then replaces any alarm already set with it rather than adding a second
			// one.
			PendingIntent daily = PendingIntent.getService(this, 0, new Intent(this,
					TipsDownloadService.class).setAction(TipsDownloadService.START_ACTION), 0);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, daily);
		}
		// stopSelf with this startId stops the service only if no later start has arrived.
		// START_NOT_STICKY keeps the system from restarting it after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

}
