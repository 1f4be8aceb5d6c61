package com.drasano.expo.tmsme.qrscanner;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's own QR encoder for a result and reads what it returns.
 */
public class IntentIntegrator {
	public static final int REQUEST_CODE = 49630;

	private final Activity activity;

	public IntentIntegrator(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Encodes other[i] labelled otherTitle[i]. The first seven arguments are not read: every caller
	 * passes null and only the labelled pairs are encoded. The PNG comes back to the activity's
	 * onActivityResult with REQUEST_CODE.
	 */
	public void initiateEncode(String unused1, String unused2, String unused3, String unused4, String unused5,
			String unused6, String unused7, String[] other, String[] otherTitle) {
		Intent intent = new Intent(activity, EncodeActivity.class);
		intent.putExtra(EncodeActivity.EXTRA_VALUES, other);
		intent.putExtra(EncodeActivity.EXTRA_TITLES, otherTitle);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Returns null for any request code but REQUEST_CODE. A cancelled or failed encoding gives a
	 * result whose getByte() is null.
	 */
	public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE) {
			return null;
		}
		if (resultCode != Activity.RESULT_OK || intent == null) {
			return new IntentResult(null);
		}
		return new IntentResult(intent.getByteArrayExtra(EncodeActivity.EXTRA_PNG));
	}
}
