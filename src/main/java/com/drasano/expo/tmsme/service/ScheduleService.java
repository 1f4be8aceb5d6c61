/*
 * Offers alarm scheduling to bound clients through a binder that returns the service itself. Each
 * set or cancel call builds a fresh AlarmTask keyed by the alarm id.
 */
package com.drasano.expo.tmsme.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

public class ScheduleService extends Service {
	private final IBinder mBinder = new ServiceBinder();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class ServiceBinder extends Binder {
		ScheduleService getService() {
			return ScheduleService.this;
		}
	}

	public void setAlarm(Calendar c, int AlarmID, String d_title, String d_detail) {
		new AlarmTask(this, c, AlarmID, d_title, d_detail).run();
	}

	public void cancelAlarm(Calendar c, int AlarmID) {
		// PendingIntent matching uses the request code and ignores extras, so null title and
		// detail still match the alarm set under the same id.
		new AlarmTask(this, c, AlarmID, null, null).cancel();
	}

}
