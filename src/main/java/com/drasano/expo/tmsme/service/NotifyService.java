package com.drasano.expo.tmsme.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.drasano.expo.tmsme.R;

public class NotifyService extends Service {
	public static final String			INTENT_ALARMID	= "com.drasano.expo.tmsme.service.INTENT_ALARMID";

	public static final String			INTENT_NOTIFY	= "com.drasano.expo.tmsme.service.INTENT_NOTIFY";

	public static final String			INTENT_DTITLE	= "com.drasano.expo.tmsme.service.INTENT_DTITLE";

	public static final String			INTENT_DDETAIL	= "com.drasano.expo.tmsme.service.INTENT_DDETAIL";

	private final IBinder				mBinder			= new ServiceBinder();

	/**
	 * Static and overwritten per start, so it holds the most recent alarm ID.
	 */
	public static int					NOTIFICATION	= 55126;

	String								d_title;

	String								d_detail;

	// Our NotificationMgr
	private NotificationManager			mNM;

	// ///////////////////////////////
	// / SERVICE LIFECYCLE ///
	// //////////////////////////////
	@Override
	public void onCreate() {
		// Initialise the NMGR
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starts without the INTENT_NOTIFY flag post nothing.
		if (intent.getBooleanExtra(NotifyService.INTENT_NOTIFY, false)) {

			// Using the alarm ID as the notification ID keeps different alarms' notifications
			// separate; a missing ID gives -1.
			NOTIFICATION = intent.getIntExtra(NotifyService.INTENT_ALARMID, -1);

			d_title = intent.getStringExtra(NotifyService.INTENT_DTITLE);
			d_detail = intent.getStringExtra(NotifyService.INTENT_DDETAIL);
			showNotification();

		}
		// The service stops itself after posting, so there is no reason to restart it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	// We also provide a public Binder used to return a reference to this
	// Service, decoupling the Service
	// from it's public-facing API
	public class ServiceBinder extends Binder {
		NotifyService getService() {
			// return a reference to the containing Service so we
			// can call it's public methods
			return NotifyService.this;
		}
	}

	// ///////////////////////////////
	// / NOTIFICATIONS ///
	// //////////////////////////////
	@SuppressWarnings("deprecation")
	private void showNotification() {
		// The same text is used for the ticker and the expanded notification

		CharSequence title = "Event is coming up.";

		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(R.drawable.ic_launcher, d_title, System.currentTimeMillis());

		// Carries the text into the dialog shown when the notification is tapped.
		Intent notificationIntent = new Intent(this, NotificationDialogActivity.class);

		notificationIntent.putExtra(NotificationDialogActivity.n_INTENT_DTITLE, d_title);
		notificationIntent.putExtra(NotificationDialogActivity.n_INTENT_DDETAIL, d_detail);

		// Request code NOTIFICATION + 1 follows the alarm ID; an ID of -1 gives 0, and the maximum
		// int wraps to the minimum.
		PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION + 1, notificationIntent,
				2);

		// Set the info for the views that show in the notification panel.
		notification
				.setLatestEventInfo(/* context */this, /* expandedTitle */title, /* expandedText */d_title,
						/* contentIntent */contentIntent);

		// Tapping the notification removes it.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Send the notification.
		mNM.notify(NOTIFICATION, notification);
		// Each start does one job and ends; nothing stays running between alarms.
		this.stopSelf();
	}

}
