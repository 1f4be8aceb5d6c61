package com.drasano.expo.tmsme.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmTask implements Runnable {
	// The date selected for the alarm
	private final Calendar date;
	// The android system alarm manager
	private final AlarmManager am;
	// Your context to retrieve the alarm manager from
	private final Context context;

	Intent intent;
	PendingIntent pendingIntent;

	public AlarmTask(Context context, Calendar date, int AlarmID, String d_title, String d_detail) {
		// Set the context
		this.context = context;

		// Get the AlarmManager service
		this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		this.date = date;

		intent = new Intent(context, NotifyService.class);
		intent.putExtra(NotifyService.INTENT_NOTIFY, true);
		// AlarmID doubles as the PendingIntent request code, so each alarm ID gets its own
		// PendingIntent.
		intent.putExtra(NotifyService.INTENT_ALARMID, AlarmID);
		intent.putExtra(NotifyService.INTENT_DTITLE, d_title);
		intent.putExtra(NotifyService.INTENT_DDETAIL, d_detail);

		// Extras are ignored when matching PendingIntents, so cancel finds this one by request
		// code and target alone.
		pendingIntent = PendingIntent.getService(context, AlarmID, intent, 2);

	}

	// In this AlarmTask we schedule the alarm
	public void run() {
		// RTC does not wake the device; setting again with the same PendingIntent replaces the
		// earlier alarm.
		am.set(AlarmManager.RTC, date.getTimeInMillis(), pendingIntent);
	}

	public void cancel() {
		am.cancel(pendingIntent);
	}
}
