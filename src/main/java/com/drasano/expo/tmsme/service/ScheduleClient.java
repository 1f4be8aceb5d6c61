/*
 * Binds a caller's context to ScheduleService and forwards alarm set and cancel requests to it.
 * doBindService must run first. Binding completes asynchronously, so the alarm methods work only
 * after onServiceConnected stores the service reference, which is null before that and after a
 * disconnect.
 */
package com.drasano.expo.tmsme.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Calendar;

public class ScheduleClient {
	private ScheduleService mBoundService;

	private Context mContext;
	private boolean mIsBound;

	public ScheduleClient(Context context) {
		mContext = context;
	}

	public void doBindService() {
		mContext.bindService(new Intent(mContext, ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
		// The flag is set as soon as the bind request is issued, not when the connection arrives.
		mIsBound = true;
	}

	public void setAlarmForNotification(Calendar c, int AlarmID, String d_title, String d_detail) {
		mBoundService.setAlarm(c, AlarmID, d_title, d_detail);
	}

	public void cancelAlarmForNotification(Calendar c, int AlarmID) {
		mBoundService.cancelAlarm(c, AlarmID);
	}

	/**
	 * The flag makes a repeated call, or a call with no prior bind, do nothing.
	 */
	public void doUnbindService() {
		if (mIsBound) {
			mContext.unbindService(mConnection);
			mIsBound = false;
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mBoundService = ((ScheduleService.ServiceBinder) service).getService();
		}

		public void onServiceDisconnected(ComponentName className) {
			mBoundService = null;
		}
	};
}
