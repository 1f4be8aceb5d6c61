/*
 * Reports whether the device has an active network, using a ConnectivityManager fetched once in
 * the constructor.
 */
package com.drasano.expo.tmsme.support;

import android.content.Context;
import android.net.ConnectivityManager;

public class Obj_InternetConnection {

	Context context;
	ConnectivityManager cm;

	public Obj_InternetConnection(Context c) {
		this.context = c;

		cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

	}

	public boolean isConneting() {
		// This only checks that an active network exists. It does not call isConnected.
		return cm.getActiveNetworkInfo() != null;
	}
}
