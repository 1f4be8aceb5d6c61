/*
 * Gives the same list behaviour as AdapterExhibition, but inflates lv_exhibitor rows and shows an
 * image loaded from the lv_logo URL instead of a date. Count, item and id come unchanged from the
 * parent.
 */
package com.drasano.expo.tmsme.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.drasano.expo.tmsme.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of lv_exhibitor from maps holding lv_idn, lv_title and lv_logo, the logo's URL.
 */
public class AdapterExhibitor extends AdapterExhibition {

	public AdapterExhibitor(Context context, ArrayList<HashMap<String, String>> arraylist) {
		super(context, arraylist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.lv_exhibitor, null);

		HashMap<String, String> data_object = data.get(position);
		((TextView) vi.findViewById(R.id.lv_idn)).setText(data_object.get("lv_idn"));
		((TextView) vi.findViewById(R.id.lv_title)).setText(data_object.get("lv_title"));
		// A new AQuery bound to this row loads the logo into lv_icon. Because rows are recycled,
		// every call sets the image again for the current position.
		new AQuery(vi).id(R.id.lv_icon).image(data_object.get("lv_logo"));

		return vi;
	}
}
