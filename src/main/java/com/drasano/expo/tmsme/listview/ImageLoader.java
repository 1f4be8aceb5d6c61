package com.drasano.expo.tmsme.listview;

import android.content.Context;

/**
 * Held by AdapterActivities, whose rows show no remote image; nothing calls a member of it yet.
 */
public class ImageLoader {
	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
