/*
 * Reads a title and detail from the launching intent and shows them in a non-cancelable alert
 * dialog over the notification layout. Pressing OK closes the activity.
 */
package com.drasano.expo.tmsme.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.drasano.expo.tmsme.R;

public class NotificationDialogActivity extends Activity {
	/**
	 * These are the extra keys NotifyService sets on the intent behind its notification's tap
	 * action.
	 */
	public static final String	n_INTENT_DTITLE		= "com.drasano.expo.tmsme.notification.INTENT_DTITLE";

	public static final String	n_INTENT_DDETAIL	= "com.drasano.expo.tmsme.notification.INTENT_DDETAIL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		String d_title = getIntent().getStringExtra(NotificationDialogActivity.n_INTENT_DTITLE);
		String d_detail = getIntent().getStringExtra(NotificationDialogActivity.n_INTENT_DDETAIL);

		// setCancelable(false) stops Back and outside taps from dismissing the dialog, so OK is
		// the only path to finish().
		new AlertDialog.Builder(NotificationDialogActivity.this).setTitle(d_title + " ").setMessage(d_detail + " ")
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NotificationDialogActivity.this.finish();
					}
				}).setCancelable(false).show();
	}
}
